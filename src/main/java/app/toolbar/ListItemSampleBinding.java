/*
 * Binds a sample list row: an image frame with overlay and check icon, brand and sample name
 * texts, a tier label, and two MyButton views inside a button frame, all under a LinearLayout
 * root. inflate builds the row from its layout and passes the root to bind. bind requires ten
 * children found by ID in a fixed order and throws, naming the first one absent. After a
 * successful bind, callers read the image and text views through public final fields.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyButton;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ListItemSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameSampleImage;

  @NonNull
  public final ImageView iconChecked;

  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final ImageView imageSample;

  @NonNull
  public final TextView textBrandName;

  @NonNull
  public final TextView textSampleName;

  private ListItemSampleBinding(@NonNull final LinearLayout rootView,
      @NonNull final MyButton buttonAddToBag, @NonNull final MyButton buttonRemove,
      @NonNull final FrameLayout frameSampleImage, @NonNull final ImageView iconChecked,
      @NonNull final ImageView imageOverlay, @NonNull final ImageView imageSample,
      @NonNull final FrameLayout layoutButtons, @NonNull final TextView textBrandName,
      @NonNull final TextView textSampleName, @NonNull final TextView textTierLabel) {
    this.rootView = rootView;
    this.frameSampleImage = frameSampleImage;
    this.iconChecked = iconChecked;
    this.imageOverlay = imageOverlay;
    this.imageSample = imageSample;
    this.textBrandName = textBrandName;
    this.textSampleName = textSampleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSampleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is called on it.
    final View root = inflater.inflate(R.layout.list_item_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSampleBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // The IDs mix camelCase and snake_case names and must match the layout's IDs exactly. For
    // example, with both buttons present but frameSampleImage absent, id is
    // ViewIds.frameSampleImage at the break and that name appears in the message.
    missingId: {
      id = ViewIds.button_add_to_bag;
      // findChildViewById casts the result to the declared type. A view with this ID that is not a
      // MyButton therefore fails with a ClassCastException, not with the missing-view error.
      final MyButton buttonAddToBag = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBag == null) {
        break missingId;
      }

      id = ViewIds.button_remove;
      final MyButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = ViewIds.frameSampleImage;
      final FrameLayout frameSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (frameSampleImage == null) {
        break missingId;
      }

      id = ViewIds.iconChecked;
      final ImageView iconChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconChecked == null) {
        break missingId;
      }

      id = ViewIds.imageOverlay;
      final ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = ViewIds.imageSample;
      final ImageView imageSample = ViewBindings.findChildViewById(rootView, id);
      if (imageSample == null) {
        break missingId;
      }

      id = ViewIds.layout_buttons;
      final FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = ViewIds.textBrandName;
      final TextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = ViewIds.textSampleName;
      final TextView textSampleName = ViewBindings.findChildViewById(rootView, id);
      if (textSampleName == null) {
        break missingId;
      }

      id = ViewIds.textTierLabel;
      final TextView textTierLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTierLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires a LinearLayout root.
      return new ListItemSampleBinding((LinearLayout) rootView, buttonAddToBag, buttonRemove, frameSampleImage, iconChecked, imageOverlay, imageSample, layoutButtons, textBrandName, textSampleName, textTierLabel);
    }
    // Builds the message from the ID held at the failing step.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
