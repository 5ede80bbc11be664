/*
 * Binds a LinearLayout-rooted payment layout to its warning text and web view, requiring a toolbar
 * child that is bound through ToolbarTitleBinding. inflate builds the view tree and passes it to
 * bind; bind resolves the toolbar, then the warning, then the web view, and reaches the private
 * constructor only if none is missing, otherwise it throws naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;
import app.toolbar.ToolbarTitleBinding;

public final class ActivityPaymentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final WebView webView;

  private ActivityPaymentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarTitleBinding toolbarBinding, @NonNull TextView warningText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.warningText = warningText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes are not resolved by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to create layout params here; the view is added by hand afterward, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.activity_payment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The toolbar is looked up and bound before the warning and web view, so a layout missing
      // both toolbar and webView reports the toolbar, and an exception from
      // ToolbarTitleBinding.bind stops the remaining lookups.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

      id = R.id.warning;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root element is of another type.
      return new ActivityPaymentWebviewBinding((LinearLayout) rootView, toolbarBinding,
          warningText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
