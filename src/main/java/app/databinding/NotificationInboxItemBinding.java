/*
 * Binds the notifications_inbox_item layout, a LinearLayout holding an image, a time label, an
 * excerpt and a title. inflate creates the tree, optionally adds it to the parent, and passes the
 * root to bind. bind looks up the four children in order and returns a binding only when all of
 * them exist; otherwise it throws, naming the first missing id.
 */
package app.databinding;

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

public final class NotificationInboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageMsg;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView textExcerpt;

  @NonNull
  public final TextView textMsgTitle;

  private NotificationInboxItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageMsg,
      @NonNull TextView labelTime, @NonNull TextView textExcerpt, @NonNull TextView textMsgTitle) {
    this.rootView = rootView;
    this.imageMsg = imageMsg;
    this.labelTime = labelTime;
    this.textExcerpt = textExcerpt;
    this.textMsgTitle = textMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is left to addView so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.notifications_inbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationInboxItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order is imageMsg, labelTime, textExcerpt, textMsgTitle. If labelTime and
      // textMsgTitle are both missing, the message names labelTime.
      id = R.id.imageMsg;
      ImageView imageMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageMsg == null) {
        break missingId;
      }

      id = R.id.labelTime;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.textExcerpt;
      TextView textExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (textExcerpt == null) {
        break missingId;
      }

      id = R.id.textMsgTitle;
      TextView textMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMsgTitle == null) {
        break missingId;
      }

      return new NotificationInboxItemBinding((LinearLayout) rootView, imageMsg, labelTime,
          textExcerpt, textMsgTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
