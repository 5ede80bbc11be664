package com.valnodor.digital.checkout;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.GiftOptionsBinding;
import app.binding2.GiftOptionsBindingImpl;
import app.binding2.LivstickOptionBindingImpl;
import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout feature's mapper: the gift options screen and its two kinds of rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The layouts that this mapper binds, by layout id. The root view of each carries the tag
   * "layout/<name>_0".
   */
  private static final SparseArray<String> layoutNames = new SparseArray<>(3);

  static {
    layoutNames.put(ResourceIds2.activity_gift_options, "activity_gift_options");
    layoutNames.put(ResourceIds2.list_item_livstick_option, "list_item_livstick_option");
    layoutNames.put(ResourceIds2.list_item_packaging_option, "list_item_packaging_option");
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = layoutNames.get(layoutId);
    if (name == null) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    switch (layoutId) {
      case ResourceIds2.activity_gift_options:
        return new GiftOptionsBindingImpl(component, view);
      case ResourceIds2.list_item_livstick_option:
        return new LivstickOptionBindingImpl(component, view);
      case ResourceIds2.list_item_packaging_option:
        return new GiftOptionsBinding(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this feature has more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < layoutNames.size(); i++) {
      if (("layout/" + layoutNames.valueAt(i) + "_0").equals(tag)) {
        return layoutNames.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The variable names are looked up in the app module's mapper.
    return null;
  }
}
