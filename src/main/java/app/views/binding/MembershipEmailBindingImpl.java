/*
 * Concrete data binding for the membership email layout. The public constructor has mapBindings
 * collect the views into a thirteen-slot array, using the static table that maps twelve layout ids
 * to slots 1 to 12. The private constructor casts those slots into the base class fields. The
 * layout has no bindable state: executeBindings updates no view, and the dirty flags only report
 * whether a rebind is pending.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.common.customviews.MyButton;

public class MembershipEmailBindingImpl extends MembershipEmailBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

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

    /**
     * Uses 1 as the pending value. Any nonzero value keeps hasPendingBindings true until
     * executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId) {
        return false;
    }

    public MembershipEmailBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Thirteen slots: index 0 for the root plus twelve mapped ids.
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, MembershipEmailBindingImpl.sIncludes, MembershipEmailBindingImpl.sViewsWithIds));
    }

    private MembershipEmailBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindingsVisitArg) {
        // Argument order follows the base constructor, not slot order. Slot 11 (cta_continue) is
        // the continue button, and slots 6 (edit_text_email) and 8 (edit_text_membership_id) are
        // the two edit texts. Slot 1 (layout_email) is the email container, and slots 10 and 7 are
        // the mobile phone and membership number layouts. Swapping two slots of the same type,
        // such as 6 and 8, still compiles.
        super(bindingComponent,
                root,
                0,
                (MyButton) bindingsVisitArg[11],
                (EditText) bindingsVisitArg[6],
                (EditText) bindingsVisitArg[8],
                (ImageView) bindingsVisitArg[4],
                (TextView) bindingsVisitArg[2],
                (RelativeLayout) bindingsVisitArg[1],
                (FrameLayout) bindingsVisitArg[10],
                (RelativeLayout) bindingsVisitArg[7],
                (ImageButton) bindingsVisitArg[9],
                (TextView) bindingsVisitArg[12],
                (TextView) bindingsVisitArg[3],
                (TextInputLayout) bindingsVisitArg[5]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) bindingsVisitArg[0]).setTag((Object) null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and requests the first rebind.
        this.invalidateAll();
    }

    static {
        // Each id here must keep the slot number the constructor casts. For example, moving scan
        // away from slot 9 would hand another view to the ImageButton cast, which then throws
        // ClassCastException unless that view is also an ImageButton.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.layout_email, 1);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.label_email, 2);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.text_view_email, 3);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.image_view_check_email, 4);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.til_email, 5);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_email, 6);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.layout_membership_number, 7);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_membership_id, 8);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.scan, 9);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.layout_membership_mobile_phone, 10);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.cta_continue, 11);
        MembershipEmailBindingImpl.sViewsWithIds.put(ResourceIds.text_view_contact, 12);
    }
}
