/*
 * Concrete binding for the article list item. It maps the inflated views, records which inputs
 * changed in a dirty-flag bitmask, and in executeBindings pushes the current item into the
 * RecyclerView and the title label through LpArticleListBindingKt. setItem and invalidateAll mark
 * flags and request a rebind; executeBindings then takes and clears the flags in one locked step.
 * Flag reads and writes are synchronized on the binding, while the item field is written before
 * its flag is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.landing.LpArticleList;
import app.landing.LpArticleListBindingKt;

public class ArticleListItemBindingImpl extends ArticleListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ArticleListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // mapBindings gathers the layout's 3 views into an array by index: 0 is the root layout, 1
        // the label and 2 the RecyclerView, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tags used to locate these views, then ties the binding to the root with
        // setRootTag.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Sets the initial flag so the first executeBindings binds even before any item is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit, whether the item flag or the initial flag, means a rebind is still
                // outstanding.
                return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2L rather than OR-ing it; since executeBindings tests the mask 0x3L, this
            // alone still forces every binding to run.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4, the item, is accepted; any other id returns false so the caller
        // knows it was not applied.
        if (4 == variableId) {
            setItem((LpArticleList) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The binding tracks no observable fields (local field count 0), so no field change ever
        // triggers a rebind from here.
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void setItem(@Nullable LpArticleList Item) {
        // The item is stored before flag 0x1L is set, so a rebind that sees the flag reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners under property id 4, the same id setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setItem arriving while binding
            // runs sets a fresh flag and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LpArticleList item = mItem;

        // 0x3L covers both the item flag (0x1) and the initial flag (0x2). After construction the
        // flags are 0x2, so the list and title are bound once with a null item.
        if ((dirtyFlags & 0x3L) != 0) {
            LpArticleListBindingKt.bindArticleList(this.recyclerView, item);
            LpArticleListBindingKt.bindListTitle(this.label, item);
        }
    }
}
