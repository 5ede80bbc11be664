/*
 * Binds the email-or-social sign-up layout to its view references. mapBindings fills ten slots,
 * slot 0 for the root FrameLayout and slots 1 to 9 from viewsWithIds, and the private constructor
 * casts them in the order the parent class expects. A long of dirty flags under the instance lock
 * records whether a rebind is pending: invalidateAll sets it and executeBindings clears it. No
 * view property is bound, so a rebind only clears the flags.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.login.social.list.SocialRecyclerView;

import app.resources4.ResourceIds;

public class SocialSignUpBinding extends AbstractSocialSignUpBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.label_email, 1);
    viewsWithIds.put(ResourceIds.text_view_email, 2);
    viewsWithIds.put(ResourceIds.image_view_check, 3);
    viewsWithIds.put(ResourceIds.cta_sign_up, 4);
    viewsWithIds.put(ResourceIds.divider, 5);
    viewsWithIds.put(ResourceIds.rv_social_buttons, 6);
    viewsWithIds.put(ResourceIds.layout_guest_checkout, 7);
    viewsWithIds.put(ResourceIds.cta_guest_checkout, 8);
    viewsWithIds.put(ResourceIds.layout_explain_pre_social, 9);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SocialSignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }
  private SocialSignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 8 is the guest checkout button and slot 4 the sign-up button. Both are MyButton, so
    // swapping these two casts would still compile and wire the buttons the wrong way round.
    super(bindingComponent, root, 0,
        (MyButton) bindings[8],
        (MyButton) bindings[4],
        (FrameLayout) bindings[5],
        (ImageView) bindings[3],
        (TextView) bindings[1],
        (FrameLayout) bindings[9],
        (LinearLayout) bindings[7],
        (SocialRecyclerView) bindings[6],
        (TextView) bindings[2]
        );
    // initialize components
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so the binding can be looked up from the view later.
    setRootTag(root);
    // mark everything dirty and schedule a rebind
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.pendingBindingsWithFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.pendingBindingsWithFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets 0x1, replacing the -1 the field starts with; executeBindings resets it to 0.
      this.pendingBindingsWithFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


}
