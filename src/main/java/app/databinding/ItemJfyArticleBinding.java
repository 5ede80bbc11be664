/*
 * Declares the abstract data-binding type for an article item: four view references plus a
 * JfyArticle model slot. Its static inflate methods delegate to ViewDataBinding.inflateInternal,
 * and the concrete subclass stores the model and pushes it into the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.jfy.JfyArticle;

import com.valnodor.digital.R;

public abstract class ItemJfyArticleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Holds the last value passed to setModel, which may be null; the subclass reads it when
   * bindings execute.
   */
  protected JfyArticle mModel;

  protected ItemJfyArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView image, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setModel(@Nullable JfyArticle model);

  @NonNull
  public static ItemJfyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default component from DataBindingUtil, which is null unless one was set, so both
    // overloads end in the same inflateInternal call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJfyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemJfyArticleBinding>inflateInternal(inflater, R.layout.item_jfy_article, parent, attachToParent, component);
  }
}
