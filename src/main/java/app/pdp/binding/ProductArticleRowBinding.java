/*
 * View binding for one product article row. inflate builds ResourceIds.row_product_articles, and
 * bind finds a YouTubeThumbnailView, an ImageView and a title TextView. It returns them with the
 * LinearLayout root, or throws a NullPointerException naming the first id that is absent.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductArticleRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final YouTubeThumbnailView imvProductArticle;

  public final ImageView imvProductArticleMedia;

  public final TextView textTitle;

  private ProductArticleRowBinding(LinearLayout rootView, YouTubeThumbnailView imvProductArticle,
      ImageView imvProductArticleMedia, TextView textTitle) {
    this.rootView = rootView;
    this.imvProductArticle = imvProductArticle;
    this.imvProductArticleMedia = imvProductArticleMedia;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the root. With attachToParent true it is added by addView, so
   * parent must be non-null in that case.
   */
  public static ProductArticleRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.row_product_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductArticleRowBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Example: if imvProductArticle and text_title are both missing, the message names
      // imvProductArticle, because it is checked first and the break skips the rest.
      id = ViewIds.imvProductArticle;
      YouTubeThumbnailView imvProductArticle = ViewBindings.findChildViewById(rootView, id);
      if (imvProductArticle == null) {
        break missingId;
      }

      id = ViewIds.imvProductArticleMedia;
      ImageView imvProductArticleMedia = ViewBindings.findChildViewById(rootView, id);
      if (imvProductArticleMedia == null) {
        break missingId;
      }

      // The id is text_title while the field is textTitle, so an error for this child uses the id
      // form.
      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ProductArticleRowBinding((LinearLayout) rootView, imvProductArticle,
          imvProductArticleMedia, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
