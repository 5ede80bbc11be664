package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

/**
 * Holds the views of the next-article item. It wraps the same included msg layout as
 * ValnoRenItemBinding, but under a LinearLayout root.
 */
public final class NextArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageBinding message;

  private NextArticleBinding(@NonNull LinearLayout rootView, @NonNull MessageBinding message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.item_beauty_feed_next_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.msg;
      // This is fetched as a plain View because it roots an included layout. MessageBinding.bind
      // resolves the views inside it.
      View msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }
      MessageBinding binding_msg = MessageBinding.bind(msg);

      // The root must be a LinearLayout here, unlike the FrameLayout root in
      // ValnoRenItemBinding.
      return new NextArticleBinding((LinearLayout) rootView, binding_msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
