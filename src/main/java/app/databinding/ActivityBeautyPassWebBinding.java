/*
 * Binds the web screen layout by inflating it, requiring a toolbar view and a WebView inside it,
 * and exposing the WebView and the LinearLayout root. Both inflate overloads end in bind, which
 * can also be called directly on a root that is already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBeautyPassWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  private ActivityBeautyPassWebBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarTitleBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyPassWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root gets no layout params from a container, and
    // the caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyPassWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the detached root and attaching is
    // done separately below. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_beauty_pass_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyPassWebBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built before the WebView is looked up. If both views are
      // absent, only the toolbar id is reported.
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Another root type throws
      // ClassCastException even after both views were found.
      return new ActivityBeautyPassWebBinding((LinearLayout) rootView, binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
