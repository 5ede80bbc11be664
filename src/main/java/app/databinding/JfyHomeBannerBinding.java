/*
 * Wraps an already inflated home banner card and exposes its sign-up control, icon, chevron, the
 * two inner stack layouts and the main and sub text as typed fields. The constructor is private
 * and this class offers only bind, so the caller supplies the view, such as the root of an
 * included layout. bind checks seven child ids in a fixed order and throws, naming the first one
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class JfyHomeBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as LinearLayout, not Button, so listeners are set on a layout view.
   */
  @NonNull
  public final LinearLayout signUpButton;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final LinearLayout endStackLayout;

  @NonNull
  public final LinearLayout textStackLayout;

  /**
   * bannerCard is the root itself, so bannerCard and getRoot() return the same CardView.
   */
  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  private JfyHomeBannerBinding(@NonNull CardView rootView,
      @NonNull LinearLayout signUpButton, @NonNull ImageView bannerIcon,
      @NonNull ImageView chevronIcon, @NonNull LinearLayout endStackLayout,
      @NonNull LinearLayout textStackLayout, @NonNull CardView bannerCard,
      @NonNull TextView mainText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.signUpButton = signUpButton;
    this.bannerIcon = bannerIcon;
    this.chevronIcon = chevronIcon;
    this.endStackLayout = endStackLayout;
    this.textStackLayout = textStackLayout;
    this.bannerCard = bannerCard;
    this.mainText = mainText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static JfyHomeBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Seven child ids are checked here; bannerCard needs no lookup because it is the root, taken
    // by a cast below.
    missingId: {
      id = R.id.buttonJFYHomeBannerSignUp;
      LinearLayout signUpButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.imageJFYHomeBannerIcon;
      ImageView bannerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.imageJFYHomeBannerRightChevron;
      ImageView chevronIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.layoutJFYEndStackView;
      LinearLayout endStackLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endStackLayout == null) {
        break missingId;
      }

      id = R.id.layoutJFYTextStackView;
      LinearLayout textStackLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textStackLayout == null) {
        break missingId;
      }

      // This cast runs after five lookups have passed, so a root that is not a CardView throws
      // ClassCastException at this point, not at the start.
      CardView bannerCard = (CardView) rootView;

      id = R.id.textJFYHomeBannerMainText;
      TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.textJFYHomeBannerSubtext;
      TextView subText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      return new JfyHomeBannerBinding((CardView) rootView, signUpButton, bannerIcon, chevronIcon,
          endStackLayout, textStackLayout, bannerCard, mainText, subText);
    }
    // Reached only by a break; when the subtext view is missing, for example, the message ends in
    // id/textJFYHomeBannerSubtext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
