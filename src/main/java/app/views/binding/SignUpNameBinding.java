/*
 * Binds the name block, a layout with two root views, to its references. The public constructor
 * takes an array of roots and asks mapBindings for four slots: slots 0 and 1, not in the id table,
 * are the two WrappingTextInputLayouts kept privately, and slots 2 and 3 are the first and last
 * name EditTexts found by id. The parent class receives only roots[0] as its root, while
 * setRootTag tags every root with this binding. A long of dirty flags under the instance lock
 * tracks pending rebinds; nothing is observed, so onFieldChange always returns false.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.resources4.ResourceIds;

public class SignUpNameBinding extends AbstractSignUpNameBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.edit_text_first_name, 2);
    viewsWithIds.put(ResourceIds.edit_text_last_name, 3);
  }

  // views
  @NonNull
  private final WrappingTextInputLayout firstNameLayout;
  @NonNull
  private final WrappingTextInputLayout lastNameLayout;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SignUpNameBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, includes, viewsWithIds));
  }
  private SignUpNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The 0 says this layout observes no local fields, which is why onFieldChange has nothing to
    // handle.
    super(bindingComponent, roots[0], 0
        , (EditText) bindings[2]
        , (EditText) bindings[3]
        );
    // initialize components
    this.firstNameLayout = (WrappingTextInputLayout) bindings[0];
    this.firstNameLayout.setTag(null);
    this.lastNameLayout = (WrappingTextInputLayout) bindings[1];
    this.lastNameLayout.setTag(null);
    setRootTag(roots);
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
      // Bit 0x1 is this binding's only flag; executeBindings clears it back to 0.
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
