/*
 * View binding for the product article screen, rooted in a RelativeLayout. inflate builds
 * ResourceIds.activity_product_article, and a one-argument overload inflates with no parent. bind
 * checks six children in order, ending with the toolbar. The toolbar is found as a plain View and
 * passed to ToolbarRightButtonBinding.bind, so the toolbar field is a nested binding rather than a
 * view. The content child is an HtmlTextView from the htmltextview library.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;
import app.toolbar.ToolbarRightButtonBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductArticleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout frameYoutubeFragment;

  public final ImageView imageMsg;

  public final HtmlTextView textMsgContent;

  public final TextView textMsgTitle;

  public final ToolbarRightButtonBinding toolbar;

  private ProductArticleBinding(RelativeLayout rootView, FrameLayout frameYoutubeFragment,
      ImageView imageMsg, TextView labelTime, HtmlTextView textMsgContent, TextView textMsgTitle,
      ToolbarRightButtonBinding toolbar) {
    this.rootView = rootView;
    this.frameYoutubeFragment = frameYoutubeFragment;
    this.imageMsg = imageMsg;
    this.textMsgContent = textMsgContent;
    this.textMsgTitle = textMsgTitle;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout parameters for the
   * root, and nothing is attached.
   */
  public static ProductArticleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.activity_product_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductArticleBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.frameYoutubeFragment;
      FrameLayout frameYoutubeFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameYoutubeFragment == null) {
        break missingId;
      }

      id = ViewIds.imageMsg;
      ImageView imageMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageMsg == null) {
        break missingId;
      }

      // labelTime must exist for bind to succeed, so removing it from the layout means removing
      // this lookup as well.
      id = ViewIds.labelTime;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = ViewIds.textMsgContent;
      HtmlTextView textMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (textMsgContent == null) {
        break missingId;
      }

      id = ViewIds.textMsgTitle;
      TextView textMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMsgTitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Fetched as a plain View and typed only by the nested binding. The null check runs first,
      // so a missing toolbar is reported here with this class's message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarRightButtonBinding binding_toolbar = ToolbarRightButtonBinding.bind(toolbar);

      return new ProductArticleBinding((RelativeLayout) rootView, frameYoutubeFragment, imageMsg,
          labelTime, textMsgContent, textMsgTitle, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
