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

/**
 * Abstract binding for the forgot password screen. Subclasses pass the six views in constructor
 * order.
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button sendResetButton;
    @NonNull
    public final EditText emailEdit;
    @NonNull
    public final LinearLayout passwordInfoLayout;
    @NonNull
    public final FrameLayout formLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subHeaderText;

    public abstract void setViewModel(@Nullable final LoginViewModel viewModel);

    /**
     * headerText and subHeaderText share a type, so swapping them compiles but puts each text in
     * the other view.
     */
    protected ForgotPasswordBinding(final Object component, final View root, final int localFieldCount,
                                    final Button sendResetButton, final EditText emailEdit, final LinearLayout passwordInfoLayout,
                                    final FrameLayout formLayout, final TextView headerText, final TextView subHeaderText) {
        super(component, root, localFieldCount);
        this.sendResetButton = sendResetButton;
        this.emailEdit = emailEdit;
        this.passwordInfoLayout = passwordInfoLayout;
        this.formLayout = formLayout;
        this.headerText = headerText;
        this.subHeaderText = subHeaderText;
    }
}
