/*
 * Wraps the inflated list_item_account_link row with typed handles to its image and two text
 * views, kept next to a LinearLayout root. Only the three-argument inflate exists, so callers
 * always choose a parent and whether to attach; it then calls bind, which resolves icon_image,
 * title_text and label_text in turn.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * Binding for list_item_account_link: one link row of the rewards list (icon, title, label).
 */
public final class LinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  private LinkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; the addView below is the only attach, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_account_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // The root cast means this binding only accepts a LinearLayout root; the three children were
      // each checked non-null before this point.
      return new LinkItemBinding((LinearLayout) rootView, iconImage, titleText, labelText);
    }
    // If label_text alone is missing, id still holds R.id.label_text and the message ends in
    // id/label_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
