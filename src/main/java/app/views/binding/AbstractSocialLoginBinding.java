/*
 * Holds typed references to a social sign-in block: a description text, a divider and a list of
 * social sign-in buttons. A subclass finds the views and passes them to the protected constructor,
 * which stores each in a public final field that never changes afterwards.
 */
package app.views.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.login.social.list.SocialRecyclerView;

public abstract class AbstractSocialLoginBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout dividerLayout;

  @NonNull
  public final SocialRecyclerView socialButtonsList;

  @NonNull
  public final TextView descriptionTextView;

  protected AbstractSocialLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dividerLayout, SocialRecyclerView socialButtonsList,
      TextView descriptionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLayout = dividerLayout;
    this.socialButtonsList = socialButtonsList;
    this.descriptionTextView = descriptionTextView;
  }
}
