/*
 * Declares the data-binding contract for the article list item layout. It exposes the list's
 * RecyclerView and its title TextView, holds the LpArticleList to show, and leaves setItem to a
 * subclass that stores the item and schedules a rebind. The static inflate methods build
 * R.layout.item_lp_article_list through ViewDataBinding, with either the default or a
 * caller-supplied binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.landing.LpArticleList;
import com.valnodor.digital.R;

public abstract class ArticleListItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView label;

  /**
   * Item last passed to setItem; it stays null until then and is read by the subclass when
   * bindings run.
   */
  protected LpArticleList mItem;

  protected ArticleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.label = label;
  }

  public abstract void setItem(@Nullable LpArticleList item);

  @NonNull
  public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the component registered as default with DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal returns the binding object created for this layout, typed through its
    // generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_lp_article_list, parent, attachToParent, component);
  }
}
