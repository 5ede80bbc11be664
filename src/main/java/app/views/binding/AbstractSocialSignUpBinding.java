/*
 * Holds typed references to a sign-up screen that offers email sign-up and social buttons: an
 * email row with a check image, a sign-up button, a divider, a social button list, an explanatory
 * block and a guest checkout layout with its own button. A subclass finds the views and hands them
 * to the protected constructor, which stores them in public final fields that are set once.
 */
package app.views.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.login.social.list.SocialRecyclerView;

public abstract class AbstractSocialSignUpBinding extends ViewDataBinding {
  @NonNull
  public final MyButton guestCheckoutButton;

  @NonNull
  public final MyButton signUpButton;

  @NonNull
  public final FrameLayout dividerLayout;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final FrameLayout layoutExplainPreSocial;

  @NonNull
  public final LinearLayout guestCheckoutLayout;

  @NonNull
  public final SocialRecyclerView socialButtonsList;

  @NonNull
  public final TextView emailTextView;

  /**
   * Two MyButton and two FrameLayout parameters sit side by side, so the argument order must match
   * the subclass call; explainLayout is stored as layoutExplainPreSocial.
   */
  protected AbstractSocialSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyButton guestCheckoutButton, MyButton signUpButton, FrameLayout dividerLayout,
      ImageView checkImage, TextView labelEmail, FrameLayout explainLayout,
      LinearLayout guestCheckoutLayout, SocialRecyclerView socialButtonsList, TextView emailTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guestCheckoutButton = guestCheckoutButton;
    this.signUpButton = signUpButton;
    this.dividerLayout = dividerLayout;
    this.checkImage = checkImage;
    this.layoutExplainPreSocial = explainLayout;
    this.guestCheckoutLayout = guestCheckoutLayout;
    this.socialButtonsList = socialButtonsList;
    this.emailTextView = emailTextView;
  }
}
