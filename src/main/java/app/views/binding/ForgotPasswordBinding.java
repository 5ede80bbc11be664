/*
 * Abstract data binding for the forgot-password form. It exposes the send button, email field,
 * form and info containers, and header and sub-header texts. ForgotPasswordBindingImpl passes the
 * views in constructor order and implements the view-model setter.
 */
package app.views.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import login.LoginViewModel;

public abstract class ForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button sendResetButton;
    @NonNull
    public final EditText emailEdit;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final FrameLayout layoutPasswordInfo;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView textViewSubHeader;

    /**
     * ForgotPasswordBindingImpl implements this as a no-op, so that binding keeps no reference to
     * the view model.
     */
    public abstract void setViewModel(@Nullable final LoginViewModel viewModel);

    /**
     * headerText and textViewSubHeader share a type, so swapping them compiles but puts each text in
     * the other view.
     */
    protected ForgotPasswordBinding(final Object component, final View root, final int localFieldCount,
                                    final Button sendResetButton, final EditText emailEdit, final LinearLayout formLayout,
                                    final FrameLayout layoutPasswordInfo, final TextView headerText, final TextView subHeaderText) {
        // The component, root and localFieldCount go to the base unchanged.
        // ForgotPasswordBindingImpl passes 0 for the field count, and its onFieldChange always
        // returns false.
        super(component, root, localFieldCount);
        this.sendResetButton = sendResetButton;
        this.emailEdit = emailEdit;
        this.formLayout = formLayout;
        this.layoutPasswordInfo = layoutPasswordInfo;
        this.headerText = headerText;
        this.textViewSubHeader = subHeaderText;
    }
}
