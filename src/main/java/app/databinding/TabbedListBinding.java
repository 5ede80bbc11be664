/*
 * Data-binding class for a tabbed list layout with no variables. It maps the layout's views into
 * the slots the ShopTabsBinding constructor expects. It tracks a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;

public class TabbedListBinding extends ShopTabsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array from mapBindings; slot 0 is not in this map, and
   * the constructor reads it as the CoordinatorLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.recycler_view_header_items, 2);
    sViewsWithIds.put(R.id.text_view_tabs_title, 3);
    sViewsWithIds.put(R.id.tabs, 4);
    sViewsWithIds.put(R.id.view_pager, 5);
  }

  public TabbedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 6 slots, one more than the highest index in sViewsWithIds, so indexes 0 to 5 are
    // all valid in the cast list below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TabbedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (AppBarLayout) bindings[1]
      , (CoordinatorLayout) bindings[0]
      , (RecyclerView) bindings[2]
      , (CustomTextTabLayout) bindings[4]
      , (TextView) bindings[3]
      , (ViewPager) bindings[5]
      );
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the first pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, since the layout has no variables or observed fields to track
        // separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings next clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, no change notification ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No views depend on data, so a rebind only clears the flags.
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set; field initializers run before the constructor body, so invalidateAll
   * there then narrows it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
