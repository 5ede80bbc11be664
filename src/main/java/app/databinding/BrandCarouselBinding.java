/*
 * Data-binding class for a carousel section. It maps a title text view and a RecyclerView out of
 * the root and passes them, with a LinearLayout, to ArticlesSectionBinding. After that it tracks
 * rebind state with one dirty flag. No variables or observed fields are bound, so a rebind only
 * clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

public class BrandCarouselBinding extends ArticlesSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to indexes in the array that mapBindings fills, which is sized 3 below.
        // Slot 0, cast to LinearLayout in the constructor, is not looked up by id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_brand_carousel_title, 1);
        sViewsWithIds.put(R.id.recycler_view_brands_carousel, 2);
    }

    public BrandCarouselBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BrandCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so there is nothing for onFieldChange to
        // react to and it returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Construction calls this, so hasPendingBindings is true from then until
                // executeBindings runs. The lock keeps the flag consistent across threads, and
                // requestRebind is called outside it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag is the whole rebind and
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = -1L;
}
