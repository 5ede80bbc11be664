/*
 * Implements ItemCleanBrandBinding by tracking changes in a dirty-flag bitmask and copying the
 * brand name from the bound BrandData into textView when bindings execute. The constructor maps
 * the two views, clears their tags and calls invalidateAll, so the first execution always writes
 * the text. setData, or setVariable with id 5, records the change, notifies observers and requests
 * a rebind. executeBindings later reads and clears the flags under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.banner.model.BrandData;

public class ItemCleanBrandBindingImpl extends ItemCleanBrandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemCleanBrandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for two views, matching indexes 0 and 1 that the private
        // constructor casts to FrameLayout and TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCleanBrandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.frameLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by the
                // full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(@Nullable BrandData Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (5 == variableId) {
            setData((BrandData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset inside the lock, so a setData arriving during execution
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataName = null;
        BrandData data = this.data;

        // Mask 0x3 covers both bits, so the text updates after setData (0x1 & 0x3 = 0x1) and after
        // invalidateAll (0x2 & 0x3 = 0x2); with data null, setText receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.brandName
                    dataName = data.getBrandName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, dataName);
        }
    }

    /* dirty flags:
        0x1L: data changed
        0x2L: full rebind
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
