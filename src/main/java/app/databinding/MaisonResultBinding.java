/*
 * Binds the fragment_maison_result layout, rooted at a NestedScrollView, to ten required views:
 * four buttons, a retake call-to-action text, a result image, three texts and a ViewPager2 for
 * products. inflate creates the tree detached, adds it to the parent on request and calls bind.
 * bind resolves the ten ids in a fixed order and throws a NullPointerException naming the first
 * one missing. All fields are final and set once by the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;

public final class MaisonResultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * From R.id.button_chill_and_relax; the four buttons map in order to button_chill_and_relax,
   * button_seduction, button_special_occasion and button_work_and_social.
   */
  @NonNull
  public final Button chillButton;

  @NonNull
  public final Button seductionButton;

  @NonNull
  public final Button specialOccasionButton;

  @NonNull
  public final Button workButton;

  /**
   * From R.id.cta_retake_quiz; typed as TextView, so the layout view may be a TextView or any
   * subclass of it.
   */
  @NonNull
  public final TextView retakeQuizCta;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView moreInfoText;

  @NonNull
  public final TextView personalityDescription;

  @NonNull
  public final TextView personalityTitle;

  /**
   * From R.id.view_pager_products.
   */
  @NonNull
  public final ViewPager2 productsPager;

  private MaisonResultBinding(@NonNull NestedScrollView rootView, @NonNull Button chillButton,
      @NonNull Button seductionButton, @NonNull Button specialOccasionButton,
      @NonNull Button workButton, @NonNull TextView retakeQuizCta, @NonNull ImageView resultImage,
      @NonNull TextView moreInfoText, @NonNull TextView personalityDescription,
      @NonNull TextView personalityTitle, @NonNull ViewPager2 productsPager) {
    this.rootView = rootView;
    this.chillButton = chillButton;
    this.seductionButton = seductionButton;
    this.specialOccasionButton = specialOccasionButton;
    this.workButton = workButton;
    this.retakeQuizCta = retakeQuizCta;
    this.resultImage = resultImage;
    this.moreInfoText = moreInfoText;
    this.personalityDescription = personalityDescription;
    this.personalityTitle = personalityTitle;
    this.productsPager = productsPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaisonResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maison_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaisonResultBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Ten lookups, each storing its id before searching; a null result breaks out of the block
    // with id naming that view, for example R.id.button_seduction when only that button is absent,
    // and the constructor is skipped.
    missingId: {
      id = R.id.button_chill_and_relax;
      Button chillButton = ViewBindings.findChildViewById(rootView, id);
      if (chillButton == null) {
        break missingId;
      }

      id = R.id.button_seduction;
      Button seductionButton = ViewBindings.findChildViewById(rootView, id);
      if (seductionButton == null) {
        break missingId;
      }

      id = R.id.button_special_occasion;
      Button specialOccasionButton = ViewBindings.findChildViewById(rootView, id);
      if (specialOccasionButton == null) {
        break missingId;
      }

      id = R.id.button_work_and_social;
      Button workButton = ViewBindings.findChildViewById(rootView, id);
      if (workButton == null) {
        break missingId;
      }

      id = R.id.cta_retake_quiz;
      TextView retakeQuizCta = ViewBindings.findChildViewById(rootView, id);
      if (retakeQuizCta == null) {
        break missingId;
      }

      id = R.id.image_view_result;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.text_view_more_info;
      TextView moreInfoText = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.text_view_personality_description;
      TextView personalityDescription = ViewBindings.findChildViewById(rootView, id);
      if (personalityDescription == null) {
        break missingId;
      }

      id = R.id.text_view_personality_title;
      TextView personalityTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalityTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_products;
      ViewPager2 productsPager = ViewBindings.findChildViewById(rootView, id);
      if (productsPager == null) {
        break missingId;
      }

      // The root cast requires a NestedScrollView at the top of the layout; any other class throws
      // ClassCastException here even when all children were found.
      return new MaisonResultBinding((NestedScrollView) rootView, chillButton, seductionButton,
          specialOccasionButton, workButton, retakeQuizCta, resultImage, moreInfoText,
          personalityDescription, personalityTitle, productsPager);
    }
    // Converts the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
