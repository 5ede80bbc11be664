/*
 * Declares the data-binding shape of the item_clean_brand layout: a FrameLayout and a TextView,
 * plus a BrandData variable that subclasses must apply in setData. Both inflate methods go through
 * ViewDataBinding.inflateInternal, which builds the views and returns the concrete binding. The
 * three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.R;

import app.banner.model.BrandData;

public abstract class ItemCleanBrandBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public final TextView textView;

  /**
   * ItemCleanBrandBindingImpl.setData stores the bound value here, and its bindings read it later;
   * null is allowed and leaves the text empty.
   */
  protected BrandData data;

  protected ItemCleanBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  public abstract void setData(BrandData data);

  public static ItemCleanBrandBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCleanBrandBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_clean_brand, root, attachToRoot, component);
  }
}
