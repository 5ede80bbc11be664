/*
 * Abstract data binding for the identify-user screen with social login. It exposes the login and
 * continue buttons, divider and explanation containers, email field and social button list. It
 * also holds five @Bindable variables, which SocialLoginBindingImpl writes through its setters and
 * reads in executeBindings and its click callback. The getters expose three of them.
 */
package app.views.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.login.social.list.SocialRecyclerView;

import com.valnodor.digital.login.identify.IdentifyUserFragment;

import login.identify.IdentifyUserViewModel;

public abstract class SocialLoginBinding extends ViewDataBinding {
    @NonNull
    public final MyButton loginButton;
    @NonNull
    public final MyButton continueButton;
    @NonNull
    public final FrameLayout dividerLayout;
    @NonNull
    public final EditText emailEdit;
    @NonNull
    public final FrameLayout layoutExplainPreSocial;
    @NonNull
    public final SocialRecyclerView socialButtonsList;
    /**
     * SocialLoginBindingImpl reads this field when the login button is clicked, so a view model
     * set after binding still receives the click.
     */
    @Bindable
    protected IdentifyUserViewModel viewModel;
    /**
     * enabled and loading together decide whether SocialLoginBindingImpl shows its container:
     * visible only when enabled is true and loading is false.
     */
    @Bindable
    protected boolean enabled;
    @Bindable
    protected boolean loading;
    @Bindable
    protected boolean isSeaEnabled;
    @Bindable
    protected IdentifyUserFragment handler;

    public abstract void setEnabled(final boolean enabled);

    public abstract void setLoading(final boolean loading);

    public abstract void setViewModel(@Nullable final IdentifyUserViewModel viewModel);

    public abstract void setIsSeaEnabled(final boolean isSeaEnabled);

    public abstract void setHandler(@Nullable final IdentifyUserFragment handler);

    protected SocialLoginBinding(final Object component, final View root, final int localFieldCount,
                                 final MyButton loginButton, final MyButton continueButton, final FrameLayout dividerLayout,
                                 final EditText emailInputEdit, final FrameLayout explainLayout,
                                 final SocialRecyclerView socialButtonsList, final NestedScrollView scrollView) {
        // The base gets component, root and field count unchanged. SocialLoginBindingImpl passes 0
        // and its onFieldChange always returns false.
        super(component, root, localFieldCount);
        this.loginButton = loginButton;
        this.continueButton = continueButton;
        this.dividerLayout = dividerLayout;
        this.emailEdit = emailInputEdit;
        this.layoutExplainPreSocial = explainLayout;
        this.socialButtonsList = socialButtonsList;
    }

    /**
     * loading and viewModel have no getter; they are read through the protected fields.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getIsSeaEnabled() {
        return this.isSeaEnabled;
    }

    @Nullable
    public IdentifyUserFragment getHandler() {
        return this.handler;
    }
}
