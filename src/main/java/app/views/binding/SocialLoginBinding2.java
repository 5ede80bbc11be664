/*
 * Binds the social sign-in layout to its view references. mapBindings fills four slots: slot 0 for
 * the root LinearLayout and slots 1 to 3 for the description, divider and social button list from
 * viewsWithIds. The private constructor casts them in the order the parent class expects. A long
 * of dirty flags, read and written under the instance lock, keeps hasPendingBindings true from
 * construction until executeBindings clears it.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.login.social.list.SocialRecyclerView;

import app.resources4.ResourceIds;

public class SocialLoginBinding2 extends AbstractSocialLoginBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.text_view_description, 1);
    viewsWithIds.put(ResourceIds.divider, 2);
    viewsWithIds.put(ResourceIds.rv_social_buttons, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SocialLoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private SocialLoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's order, not the slot order: slot 2 is the divider, slot 3 the
    // button list and slot 1 the description.
    super(bindingComponent, root, 0,
        (FrameLayout) bindings[2],
        (SocialRecyclerView) bindings[3],
        (TextView) bindings[1]
        );
    // initialize components
    this.rootLayout = (LinearLayout) bindings[0];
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
      // Replaces the initial -1 with 0x1; any nonzero value counts as pending.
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
