/*
 * Concrete data binding for the forgot-password layout. mapBindings fills a seven-slot array from
 * the view tree using the id table built in the static block, and the private constructor casts
 * each slot into the matching base field. No view is bound to data: setViewModel discards its
 * argument and executeBindings only clears the dirty flags.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BR;
import app.resources4.ResourceIds;
import login.LoginViewModel;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    @Override
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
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

    /**
     * Returns true only for BR.viewModel; any other id returns false, which tells the caller the
     * variable is not part of this layout. A value that is not a LoginViewModel under BR.viewModel
     * throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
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

    public ForgotPasswordBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The seven slots hold index 0 for the root plus the six mapped ids, 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, ForgotPasswordBindingImpl.sIncludes, ForgotPasswordBindingImpl.sViewsWithIds));
    }

    private ForgotPasswordBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindingsVisitArg) {
        // Slots 1 and 2 are text_view_header and text_view_sub_header and go to the header and
        // sub-header in that order. Slot 6, cta_send_reset_link, becomes sendResetButton, and slot
        // 5, edit_text_email, becomes emailEdit.
        super(bindingComponent,
                root,
                0,
                (Button) bindingsVisitArg[6],
                (EditText) bindingsVisitArg[5],
                (LinearLayout) bindingsVisitArg[4],
                (FrameLayout) bindingsVisitArg[3],
                (TextView) bindingsVisitArg[1],
                (TextView) bindingsVisitArg[2]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) bindingsVisitArg[0]).setTag((Object) null);
        this.setRootTag(root);
        // Sets the flags to 2 and schedules the first rebind, which only resets them to 0.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.text_view_header, 1);
        ForgotPasswordBindingImpl.sViewsWithIds.put(ResourceIds.text_view_sub_header, 2);
        ForgotPasswordBindingImpl.sViewsWithIds.put(ResourceIds.layout_password_info, 3);
        ForgotPasswordBindingImpl.sViewsWithIds.put(ResourceIds.layout_form_forgot_password, 4);
        ForgotPasswordBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_email, 5);
        ForgotPasswordBindingImpl.sViewsWithIds.put(ResourceIds.cta_send_reset_link, 6);
    }
}
