/*
 * Abstract data binding for the email entry screen that exposes its continue button and email
 * field to callers. EmailContinueBindingImpl supplies the views from the inflated layout and
 * implements the view-model setter.
 */
package app.views.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;

import app.di.injectors.GuestEmailViewModel;

public abstract class EmailContinueBinding extends ViewDataBinding {
    @NonNull
    public final MyButton continueButton;
    @NonNull
    public final EditText emailEdit;

    /**
     * EmailContinueBindingImpl accepts the view model but stores nothing, so the layout reacts to
     * no view-model state.
     */
    public abstract void setViewModel(@Nullable final GuestEmailViewModel viewModel);

    protected EmailContinueBinding(final Object component, final View root, final int localFieldCount,
                                   final MyButton continueButton, final EditText emailInputEdit,
                                   final NestedScrollView scrollView) {
        super(component, root, localFieldCount);
        this.continueButton = continueButton;
        this.emailEdit = emailInputEdit;
    }
}
