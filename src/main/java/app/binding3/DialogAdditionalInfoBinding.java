/*
 * Binds the additional-info dialog layout: a root RelativeLayout holding a close ImageView and a
 * TextView for the information text. The inflate overloads inflate the layout unattached and hand
 * the root to bind. bind requires image_close and then text_additional_info. It constructs the
 * binding only when both exist and otherwise throws with the missing view's resource name. Unlike
 * the screen bindings here, no toolbar is looked up.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class DialogAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID image_close.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView textAdditionalInfo;

  private DialogAdditionalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView textAdditionalInfo) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.textAdditionalInfo = textAdditionalInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the dialog's root layout, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(LayoutIds.dialog_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdditionalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before text_additional_info, so when both are absent the error names image_close.
      id = ViewIds.image_close;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.text_additional_info;
      TextView textAdditionalInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdditionalInfo == null) {
        break missingId;
      }

      return new DialogAdditionalInfoBinding((RelativeLayout) rootView, closeImage,
          textAdditionalInfo);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
