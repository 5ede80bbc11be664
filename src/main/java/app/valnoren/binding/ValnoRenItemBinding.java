/*
 * Wraps the item_beauty_feed layout: a FrameLayout root containing an included layout with id msg.
 * bind finds that view and passes it to MessageBinding.bind. The binding stores the result, so
 * callers reach the message's views through message. inflate just creates the tree and delegates
 * to bind.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

public final class ValnoRenItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MessageBinding message;

  private ValnoRenItemBinding(@NonNull FrameLayout rootView, @NonNull MessageBinding message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnoRenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; addView attaches the root
    // only when requested.
    View root = inflater.inflate(LayoutResources.item_beauty_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnoRenItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.msg;
      // The included layout is looked up as a plain View, since its own binding handles typing its
      // children.
      View msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }
      MessageBinding binding_msg = MessageBinding.bind(msg);

      // Requires a FrameLayout root; a layout whose root is another type throws ClassCastException
      // at this cast.
      return new ValnoRenItemBinding((FrameLayout) rootView, binding_msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
