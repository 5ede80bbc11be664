/*
 * Abstract data binding base whose subclasses accept a SocialLoginViewModel. ToolbarLayoutBinding
 * extends it and passes the toolbar's included binding to the constructor.
 */
package app.views.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.social.SocialLoginViewModel;
import app.toolbar.ToolbarTitleBinding;

public abstract class ItemBindingBase extends ViewDataBinding {

    protected ItemBindingBase(Object component, View root, int localFieldCount,
                              ToolbarTitleBinding toolbarLayout) {
        super(component, root, localFieldCount);
    }

    public abstract void setViewModel(SocialLoginViewModel viewModel);

}
