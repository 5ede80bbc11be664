/*
 * Data binding for a LinearLayout root that includes a toolbar. mapBindings fills a two-slot array
 * with the root at slot 0 and the tool_bar view at slot 1. The constructor wraps the tool_bar view
 * with ToolbarTitleBinding.bind before passing it to ItemBindingBase. No data is bound:
 * setViewModel discards its argument and executeBindings only clears the dirty flags.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BR;
import app.resources4.ResourceIds;
import app.login.social.SocialLoginViewModel;
import app.toolbar.ToolbarTitleBinding;

public class ToolbarLayoutBinding extends ItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    public void setViewModel(@Nullable final SocialLoginViewModel viewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted and other ids return false. A value that is not a
        // SocialLoginViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SocialLoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public ToolbarLayoutBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 for the root and 1 for tool_bar. The count must be above the largest index
        // in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, ToolbarLayoutBinding.sIncludes, ToolbarLayoutBinding.sViewsWithIds));
    }

    private ToolbarLayoutBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // A layout without a tool_bar view leaves slot 1 null, and null is then passed instead of
        // calling bind.
        super(bindingComponent, root, 0, (bindings[1] != null) ? ToolbarTitleBinding.bind((View) bindings[1]) : null);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.tool_bar, 1);
    }
}
