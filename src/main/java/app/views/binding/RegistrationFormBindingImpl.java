/*
 * Concrete data binding for the registration form layout. The public constructor has mapBindings
 * gather the view tree into a 31-slot array, with slot 0 holding the root FrameLayout. The static
 * table assigns thirty layout ids to slots 1 to 30. The private constructor casts each slot and
 * passes it to RegistrationFormBinding in that constructor's parameter order. The viewModel and
 * fragment variables are accepted through setVariable but bind nothing, so executeBindings only
 * clears the dirty flags.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BR;
import app.resources4.ResourceIds;
import com.valnodor.digital.login.card.register.CardSignUpFragment;
import login.signup.SignUpViewModel;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

public class RegistrationFormBindingImpl extends RegistrationFormBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    /**
     * Discards the view model. executeBindings reads nothing from it, so nothing is stored or
     * marked dirty.
     */
    @Override
    public void setViewModel(
            @Nullable final SignUpViewModel viewModel) {
    }

    /**
     * The fragment is ignored too: the layout binds nothing to it.
     */
    @Override
    public void setFragment(@Nullable final CardSignUpFragment fragment) {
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

    /**
     * The value 2 marks a rebind as pending. Because executeBindings does nothing but clear it,
     * the value only matters for hasPendingBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Dispatches on the generated BR ids. BR.viewModel and BR.fragment are cast, handed to their
     * setters, and return true; any other id returns false. Passing an object that is not a
     * CardSignUpFragment under BR.fragment throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SignUpViewModel) variable);
        } else if (BR.fragment == variableId) {
            setFragment((CardSignUpFragment) variable);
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

    public RegistrationFormBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // 31 slots: index 0 for the root and 1 to 30 for the mapped ids. The constructor reads up
        // to index 30, so a smaller count would throw ArrayIndexOutOfBoundsException.
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent,
                        root,
                        31,
                        RegistrationFormBindingImpl.sIncludes,
                        RegistrationFormBindingImpl.sViewsWithIds));
    }

    private RegistrationFormBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindingsVisitArg) {
        // Each cast reads the slot named in the static table, in the base constructor's parameter
        // order. Slots 20, 21 and 23 are the email, SMS and terms check boxes, 11 is code_line,
        // and 26 is the activate button. Slots 17, 15 and 13 are the confirm password, password
        // and phone number fields, and 7 and 3 are the card and email check images. Slots 5 and 6
        // are label_card_number and text_view_card_number, and slots 1 and 2 are label_email and
        // text_view_email. Swapping two slots of the same type still compiles and moves a field to
        // another view.
        super(bindingComponent,
                root,
                0,
                (CheckBox) bindingsVisitArg[20],
                (CheckBox) bindingsVisitArg[21],
                (CheckBox) bindingsVisitArg[23],
                (View) bindingsVisitArg[11],
                (MyButton) bindingsVisitArg[26],
                (EditText) bindingsVisitArg[17],
                (EditText) bindingsVisitArg[15],
                (EditText) bindingsVisitArg[13],
                (ImageView) bindingsVisitArg[7],
                (ImageView) bindingsVisitArg[3],
                (TextView) bindingsVisitArg[5],
                (TextView) bindingsVisitArg[9],
                (TextView) bindingsVisitArg[1],
                (LinearLayout) bindingsVisitArg[27],
                (LinearLayout) bindingsVisitArg[18],
                (LinearLayout) bindingsVisitArg[19],
                (RelativeLayout) bindingsVisitArg[4],
                (LinearLayout) bindingsVisitArg[8],
                (WrappingTextInputLayout) bindingsVisitArg[12],
                (LinearLayout) bindingsVisitArg[16],
                (FrameLayout) bindingsVisitArg[25],
                (FrameLayout) bindingsVisitArg[30],
                (LinearLayout) bindingsVisitArg[22],
                (FrameLayout) bindingsVisitArg[14],
                (Spinner) bindingsVisitArg[10],
                (TextView) bindingsVisitArg[6],
                (TextView) bindingsVisitArg[28],
                (TextView) bindingsVisitArg[2],
                (TextView) bindingsVisitArg[29],
                (TextView) bindingsVisitArg[24]);
        // invalidateAll below replaces the -1 with 2 and requests the first rebind.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) bindingsVisitArg[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // A slot number here and the index cast in the constructor must change together. For
        // example, edit_text_phone_number is slot 13, read as the phoneNumberEdit argument that
        // becomes editTextPhoneNumber.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.label_email, 1);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.text_view_email, 2);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.image_view_check_email, 3);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_membership_number_check, 4);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.label_card_number, 5);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.text_view_card_number, 6);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.image_view_check_card, 7);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_mobile_input, 8);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.label_code, 9);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.spinner_country_code, 10);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.code_line, 11);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_mobile_text_input, 12);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_phone_number, 13);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.sms_input_layout, 14);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_password, 15);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_password_errors, 16);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_confirm_password, 17);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_confirm_password_errors, 18);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_consent, 19);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.check_box_email, 20);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.check_box_sms, 21);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_tnc, 22);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.check_box_tnc, 23);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.text_view_terms, 24);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_privacy_consent_list, 25);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.cta_activate_my_account, 26);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_compulsory, 27);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.text_view_compulsory, 28);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.text_view_recaptcha_terms, 29);
        RegistrationFormBindingImpl.sViewsWithIds.put(ResourceIds.layout_privacy_t_and_c, 30);
    }
}
