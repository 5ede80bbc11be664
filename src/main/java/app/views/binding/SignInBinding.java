/*
 * Binds the sign-in layout to its view references. The public constructor has
 * ViewDataBinding.mapBindings walk the root and fill an 11-slot array indexed by viewsWithIds, and
 * the private constructor casts each slot to the type the parent class expects. A long of dirty
 * flags records a pending rebind: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it. No view property is bound, so a rebind only clears the flags.
 */
package app.views.binding;

import android.util.SparseIntArray;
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

import app.res.BR;
import app.resources4.ResourceIds;
import app.binding.pairs.SignInViewModel;

public class SignInBinding extends AbstractSignInBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the mapBindings array. Slot 0 is left for the root layout,
   * and these numbers must agree with the indexes the private constructor reads.
   */
  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.layout_email, 1);
    viewsWithIds.put(ResourceIds.label_email, 2);
    viewsWithIds.put(ResourceIds.text_view_email, 3);
    viewsWithIds.put(ResourceIds.check, 4);
    viewsWithIds.put(ResourceIds.edit_text_password, 5);
    viewsWithIds.put(ResourceIds.link_forgot_password, 6);
    viewsWithIds.put(ResourceIds.cta_sign_in, 7);
    viewsWithIds.put(ResourceIds.divider, 8);
    viewsWithIds.put(ResourceIds.rv_social_buttons, 9);
    viewsWithIds.put(ResourceIds.layout_explain_pre_social, 10);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SignInBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 covers slots 0 through 10, the root plus the ten ids in viewsWithIds; nothing is
    // included, so includes is null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
  }
  private SignInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[4],
        (MyButton) bindings[7],
        (FrameLayout) bindings[8],
        (EditText) bindings[5],
        (TextView) bindings[2],
        (RelativeLayout) bindings[1],
        (FrameLayout) bindings[10],
        (MyLinkTextView) bindings[6],
        (SocialRecyclerView) bindings[9],
        (TextView) bindings[3]
        );
    // initialize components
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Replaces the initial -1 with the single bit 0x2. Any nonzero value keeps
      // hasPendingBindings true until executeBindings stores 0.
      this.pendingBindingsWithFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is accepted and routed to setViewModel with a true result; any other
    // id returns false, telling the caller this layout lacks that variable.
    if (BR.viewModel == variableId) {
      setViewModel((SignInViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable SignInViewModel viewModel) {
  }

}
