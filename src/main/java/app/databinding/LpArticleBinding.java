/*
 * Declares the data-binding base for the item_lp_article layout: a container, an image, and title
 * and description texts, plus the LpArticle being shown. Subclasses supply setData, which stores
 * mData and schedules a rebind. inflate goes through ViewDataBinding.inflateInternal, which builds
 * the layout and returns the concrete binding generated for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.landing.LpArticle;

import com.valnodor.digital.R;

public abstract class LpArticleBinding extends ViewDataBinding {
  protected LpArticle mData;

  public final ConstraintLayout container;

  public final ImageView imageView;

  public final TextView textTitle;

  public final TextView textDescription;

  protected LpArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView imageView, TextView textTitle,
      TextView textDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.textTitle = textTitle;
    this.textDescription = textDescription;
  }

  public abstract void setData(LpArticle data);

  /**
   * Uses the app-wide default binding component held by DataBindingUtil.
   */
  public static LpArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LpArticleBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_lp_article, root, attachToRoot, component);
  }
}
