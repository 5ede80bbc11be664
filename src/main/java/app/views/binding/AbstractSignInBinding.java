/*
 * Holds typed references to the views of a sign-in screen: an email row with a check image, a
 * password field, a forgot-password link, a sign-in button, a divider and a list of social sign-in
 * buttons. A subclass finds the views and passes them to the protected constructor, which stores
 * each in a public final field, so no reference changes after construction. A SignInViewModel is
 * supplied through setViewModel.
 */
package app.views.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.MyLinkTextView;
import com.valnodor.digital.login.social.list.SocialRecyclerView;

import app.binding.pairs.SignInViewModel;

public abstract class AbstractSignInBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final MyButton signInButton;

  @NonNull
  public final FrameLayout dividerLayout;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final FrameLayout layoutExplainPreSocial;

  @NonNull
  public final MyLinkTextView forgotPasswordLink;

  @NonNull
  public final SocialRecyclerView socialButtonsList;

  @NonNull
  public final TextView emailTextView;

  /**
   * Forwards the binding component, root and observed-field count to ViewDataBinding, then stores
   * the views. The order here must match the subclass call exactly, because two FrameLayouts and
   * two TextViews sit among the arguments and a swapped pair would still compile.
   */
  protected AbstractSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, MyButton signInButton, FrameLayout dividerLayout,
      EditText passwordField, TextView labelEmail, RelativeLayout emailLayout,
      FrameLayout explainLayout, MyLinkTextView forgotPasswordLink,
      SocialRecyclerView socialButtonsList, TextView emailTextView) {
    // The superclass is built first.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.signInButton = signInButton;
    this.dividerLayout = dividerLayout;
    this.editTextPassword = passwordField;
    this.emailLayout = emailLayout;
    this.layoutExplainPreSocial = explainLayout;
    this.forgotPasswordLink = forgotPasswordLink;
    this.socialButtonsList = socialButtonsList;
    this.emailTextView = emailTextView;
  }

  public abstract void setViewModel(@Nullable SignInViewModel viewModel);
}
