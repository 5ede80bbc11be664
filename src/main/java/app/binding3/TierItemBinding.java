/*
 * Wraps list_item_account_tier under a FrameLayout root, with typed handles to a card, a plain
 * background view, tier and info images, a progress bar, two HtmlTextView texts and a container
 * for description views. Only the three-argument inflate exists; it inflates, attaches on request
 * and calls bind, which resolves eight children in order and stores them in final fields. The
 * binding fills nothing itself, so progress values, HTML text and anything put in the container
 * are set by the caller.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding for list_item_account_tier: the loyalty tier card of the rewards list (progress to the next tier, its expiry and descriptions).
 */
public final class TierItemBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the LinearLayout roots of the other bindings, so
   * getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as plain View, so any widget class under background_view is accepted; only View methods
   * are available without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView tierIcon;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * HtmlTextView fields need the layout to declare that library class under these ids; a plain
   * TextView would fail the assignment cast in bind.
   */
  @NonNull
  public final HtmlTextView progressText;

  @NonNull
  public final HtmlTextView expirationText;

  @NonNull
  public final LinearLayout descriptionsContainer;

  private TierItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView, @NonNull View backgroundView, @NonNull ImageView tierIcon, @NonNull ImageView infoButton, @NonNull ProgressBar progressBar, @NonNull HtmlTextView progressText, @NonNull HtmlTextView expirationText, @NonNull LinearLayout descriptionsContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.backgroundView = backgroundView;
    this.tierIcon = tierIcon;
    this.infoButton = infoButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.expirationText = expirationText;
    this.descriptionsContainer = descriptionsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TierItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies layout params for the FrameLayout root without attaching it;
    // attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_account_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TierItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go card_view, background_view, tier_icon, info_button, progress_bar,
      // progress_text, expiration_text, descriptions_container; the first one absent decides which
      // id the exception names.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }
      id = R.id.tier_icon;
      ImageView tierIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierIcon == null) {
        break missingId;
      }
      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.progress_text;
      HtmlTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.expiration_text;
      HtmlTextView expirationText = ViewBindings.findChildViewById(rootView, id);
      if (expirationText == null) {
        break missingId;
      }
      id = R.id.descriptions_container;
      LinearLayout descriptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsContainer == null) {
        break missingId;
      }
      return new TierItemBinding((FrameLayout) rootView, cardView, backgroundView, tierIcon, infoButton, progressBar, progressText, expirationText, descriptionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
