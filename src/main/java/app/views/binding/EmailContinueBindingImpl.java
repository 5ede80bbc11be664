/*
 * Concrete data binding for the email continue layout. The public constructor has mapBindings walk
 * the view tree into a four-slot array, using the id-to-slot table built in the static block. The
 * private constructor casts those slots into the base class fields. The dirty-flag methods only
 * track whether a rebind is pending, because executeBindings updates no view.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BR;
import app.resources4.ResourceIds;

import com.valnodor.digital.common.customviews.MyButton;

import app.di.injectors.GuestEmailViewModel;

public class EmailContinueBindingImpl extends EmailContinueBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    @Override
    public void setViewModel(@Nullable final GuestEmailViewModel viewModel) {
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
        if (BR.viewModel == variableId) {
            setViewModel((GuestEmailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId) {
        return false;
    }

    public EmailContinueBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The slot count 4 covers index 0 for the root and indices 1 to 3 from sViewsWithIds.
        // Adding an id with a larger index requires raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, EmailContinueBindingImpl.sIncludes, EmailContinueBindingImpl.sViewsWithIds));
    }

    private EmailContinueBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindingsVisitArg) {
        // Slot 3 is cta_continue and slot 2 is edit_text_email, matching the static table. Slot 1,
        // the scroll view, is also handed to the base constructor.
        super(bindingComponent,
                root,
                0,
                (MyButton) bindingsVisitArg[3],
                (EditText) bindingsVisitArg[2],
                (NestedScrollView) bindingsVisitArg[1]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) bindingsVisitArg[0]).setTag((Object) null);
        this.setRootTag(root);
        // invalidateAll replaces the -1 set above with 2 and requests the first rebind, so
        // hasPendingBindings reports true until executeBindings clears the flags.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.scroll_view, 1);
        EmailContinueBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_email, 2);
        EmailContinueBindingImpl.sViewsWithIds.put(ResourceIds.cta_continue, 3);
    }
}
