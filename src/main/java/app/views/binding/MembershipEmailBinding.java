/*
 * Abstract data binding for the membership email form, exposing its continue button, edit fields,
 * check image, email and membership containers, scan button and text views.
 * MembershipEmailBindingImpl builds it from a thirteen-slot binding array and passes every view
 * positionally. Each field is therefore tied to its view only by argument order.
 */
package app.views.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.common.customviews.MyButton;

public abstract class MembershipEmailBinding extends ViewDataBinding {
    @NonNull
    public final MyButton continueButton;
    /**
     * Set from the emailEdit parameter, the third view argument. MembershipEmailBindingImpl fills
     * that argument from slot 8, the edit_text_membership_id view.
     */
    @NonNull
    public final EditText emailEdit;
    @NonNull
    public final ImageView emailCheckImage;
    @NonNull
    public final RelativeLayout emailLayout;
    @NonNull
    public final FrameLayout layoutMembershipMobilePhone;
    @NonNull
    public final RelativeLayout layoutMembershipNumber;
    @NonNull
    public final ImageButton scanButton;
    /**
     * Set from textViewContact, which MembershipEmailBindingImpl fills from slot 12,
     * text_view_contact.
     */
    @NonNull
    public final TextView contactText;
    /**
     * Set from emailText2, which MembershipEmailBindingImpl fills from slot 3, the text_view_email
     * view.
     */
    @NonNull
    public final TextView emailText;
    /**
     * Set from textInputLayout, the til_email view in slot 5.
     */
    @NonNull
    public final TextInputLayout emailInputLayout;

    protected MembershipEmailBinding(final Object component, final View root,
                                     final int localFieldCount, final MyButton continueButton, final EditText emailInputEdit, final EditText emailEdit,
                                     final ImageView emailCheckImage, final TextView labelEmail, final RelativeLayout emailLayout,
                                     final FrameLayout membershipMobileLayout, final RelativeLayout membershipNumberLayout,
                                     final ImageButton scanButton, final TextView textViewContact, final TextView emailText2,
                                     final TextInputLayout textInputLayout) {
        super(component, root, localFieldCount);
        this.continueButton = continueButton;
        this.emailEdit = emailEdit;
        this.emailCheckImage = emailCheckImage;
        this.emailLayout = emailLayout;
        this.layoutMembershipMobilePhone = membershipMobileLayout;
        this.layoutMembershipNumber = membershipNumberLayout;
        this.scanButton = scanButton;
        this.contactText = textViewContact;
        this.emailText = emailText2;
        this.emailInputLayout = textInputLayout;
    }
}
