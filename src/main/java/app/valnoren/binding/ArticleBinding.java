/*
 * Wraps the article screen layout and resolves its banner and content containers once into fields.
 * inflate(inflater) uses no parent. Both inflate overloads end in bind, which looks each container
 * up under the root and throws with the id of the first one not found.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the beauty feed article screen (activity_valnoren_article): the article blocks
 * go into contentContainer, the next-article banner into bannerContainer.
 */
public final class ArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayout contentContainer;

  private ArticleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerContainer,
      @NonNull LinearLayout contentContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attachment happens below, so bind always runs on the inflated
    // root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_valnoren_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names it.
    int id;
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ArticleBinding((LinearLayout) rootView, bannerContainer, contentContainer);
    }
    // e.g. without content_container, the message ends in that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
