/*
 * Binds the simple text screen layout, a RelativeLayout with an image, an HtmlTextView and an
 * included toolbar. bind finds the three views in order, wraps the toolbar in ToolbarTitleBinding
 * and builds the binding, or throws naming the first missing id. The one-argument inflate creates
 * the view tree without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Found under the layout id textViewTnC, not under a name that matches this field.
   */
  @NonNull
  public final HtmlTextView termsText;

  private SimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull HtmlTextView termsText, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.image = image;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to attach to, so attachToParent is always false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.valnodor.digital.R.layout.activity_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.valnodor.digital.R.id.textViewTnC;
      HtmlTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View because it is handed to ToolbarTitleBinding.bind
      // instead of being cast.
      id = com.valnodor.digital.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // Reaching this line means all three ids were found; the cast still requires a
      // RelativeLayout root.
      return new SimpleTextBinding((RelativeLayout) rootView, image, termsText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
