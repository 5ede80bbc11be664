/*
 * Wraps the fragment_beauty_feed_vudoo layout: a FrameLayout root containing a second FrameLayout
 * and an android WebView. inflate builds the tree under an optional parent and calls bind. bind
 * looks up the inner frame first and the WebView second. It returns the binding only when both are
 * found, and otherwise throws with the first missing id's name.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

public final class ValnoRenWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final WebView webView;

  private ValnoRenWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnoRenWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root its layout params; the flag
    // alone decides on addView.
    View root = inflater.inflate(LayoutResources.fragment_beauty_feed_vudoo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnoRenWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If frame_layout_vudoo is absent, the block is left with id holding it, and the WebView is
      // never searched.
      id = ViewIds.frame_layout_vudoo;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both children were found; the root must also be a FrameLayout, and it is a different
      // object from the inner frameLayout field.
      return new ValnoRenWebViewBinding((FrameLayout) rootView, frameLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
