/*
 * Lets the data-binding runtime turn a layout id into its generated binding. getDataBinder checks
 * the inflated root view's tag against the layout's name and builds the matching binding;
 * getLayoutId maps a tag back to its id; convertBrIdToString finds a BR field name by value. Every
 * answer comes from the layoutNames table or from BR, and a null or 0 answer means the layout is
 * not this module's. collectDependencies adds the base adapters mapper for the runtime to consult
 * as well.
 */
package com.valnodor.digital;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ArticleListItemBindingImpl;
import app.databinding.BrandCarouselBinding;
import app.databinding.InfoItemBinding;
import app.databinding.ItemCleanBrandBindingImpl;
import app.databinding.ItemJfyArticleBindingImpl;
import app.databinding.LpArticleBindingImpl;
import app.databinding.PlayImageBinding;
import app.databinding.ProductInfoBinding;
import app.databinding.TabbedListBinding;
import app.res.BR;

/**
 * The app module's mapper: the data-binding layouts of the app module, each with the binding class
 * that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The layouts that this mapper binds, by layout id. The root view of each carries the tag
   * "layout/<name>_0".
   */
  private static final SparseArray<String> layoutNames = new SparseArray<>(9);

  static {
    // Each key here needs a matching case in getDataBinder; a layout added only here passes the
    // tag check and then gets null.
    layoutNames.put(R.layout.dialog_messaging_overlay, "dialog_messaging_overlay");
    layoutNames.put(R.layout.fragment_holiday_landing_page, "fragment_holiday_landing_page");
    layoutNames.put(R.layout.fragment_just_for_you_brands_carousel, "fragment_just_for_you_brands_carousel");
    layoutNames.put(R.layout.item_clean_brand, "item_clean_brand");
    layoutNames.put(R.layout.item_jfy_article, "item_jfy_article");
    layoutNames.put(R.layout.item_lp_article, "item_lp_article");
    layoutNames.put(R.layout.item_lp_article_list, "item_lp_article_list");
    layoutNames.put(R.layout.item_lp_image_text_button, "item_lp_image_text_button");
    layoutNames.put(R.layout.item_lp_video, "item_lp_video");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = layoutNames.get(layoutId);
    if (name == null) {
      // Not a layout of this module: the next mapper is asked.
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: for item_clean_brand the root tag must be exactly layout/item_clean_brand_0; any
    // other tag throws rather than binding the wrong class.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    switch (layoutId) {
      case R.layout.dialog_messaging_overlay:
        return new ProductInfoBinding(component, view);
      case R.layout.fragment_holiday_landing_page:
        return new TabbedListBinding(component, view);
      case R.layout.fragment_just_for_you_brands_carousel:
        return new BrandCarouselBinding(component, view);
      case R.layout.item_clean_brand:
        return new ItemCleanBrandBindingImpl(component, view);
      case R.layout.item_jfy_article:
        return new ItemJfyArticleBindingImpl(component, view);
      case R.layout.item_lp_article:
        return new LpArticleBindingImpl(component, view);
      case R.layout.item_lp_article_list:
        return new ArticleListItemBindingImpl(component, view);
      case R.layout.item_lp_image_text_button:
        return new InfoItemBinding(component, view);
      case R.layout.item_lp_video:
        return new PlayImageBinding(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Linear scan that builds each entry's tag string; an unknown or null tag returns 0.
    for (int i = 0; i < layoutNames.size(); i++) {
      if (("layout/" + layoutNames.valueAt(i) + "_0").equals(tag)) {
        return layoutNames.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    try {
      // Reflects over BR's public fields and returns the first whose int value equals localId, or
      // null when none does; getInt(null) reads them as static fields.
      for (Field field : BR.class.getFields()) {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so its layouts and BR ids are resolved too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
