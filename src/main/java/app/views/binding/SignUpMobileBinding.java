/*
 * Binds the phone sign-up layout, which nests the name layout, to its view references. mapBindings
 * fills a 22-slot array whose slot 2 holds the included name binding, and the private constructor
 * casts each slot for the parent class and registers the include as a contained binding. Rebinds,
 * invalidation and pending checks are passed down to the include, while a long of dirty flags
 * under the instance lock tracks this binding's own state.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.res.BR;
import app.resources4.ResourceIds2;
import app.resources4.ResourceIds;

public class SignUpMobileBinding extends AbstractSignUpMobileBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes;

  static {
    includes = new ViewDataBinding.IncludedLayouts(22);
    // The view in slot 1 holds one include of item_sign_up_name, whose binding goes into slot 2;
    // slot 1 is also passed on as layoutBelowName.
    includes.setIncludes(1, new String[] {"item_sign_up_name"}, new int[] {2}, new int[] {ResourceIds2.item_sign_up_name});
  }
  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.layout_mobile_input, 3);
    viewsWithIds.put(ResourceIds.label_code, 4);
    viewsWithIds.put(ResourceIds.spinner_country_code, 5);
    viewsWithIds.put(ResourceIds.code_line, 6);
    viewsWithIds.put(ResourceIds.layout_mobile_text_input, 7);
    viewsWithIds.put(ResourceIds.edit_text_phone_number, 8);
    viewsWithIds.put(ResourceIds.sms_input_layout, 9);
    viewsWithIds.put(ResourceIds.layout_consent, 10);
    viewsWithIds.put(ResourceIds.check_box_email, 11);
    viewsWithIds.put(ResourceIds.check_box_sms, 12);
    viewsWithIds.put(ResourceIds.layout_tnc, 13);
    viewsWithIds.put(ResourceIds.check_box_tnc, 14);
    viewsWithIds.put(ResourceIds.text_view_terms, 15);
    viewsWithIds.put(ResourceIds.layout_privacy_consent_list, 16);
    viewsWithIds.put(ResourceIds.cta_create_account, 17);
    viewsWithIds.put(ResourceIds.layout_compulsory, 18);
    viewsWithIds.put(ResourceIds.text_view_compulsory, 19);
    viewsWithIds.put(ResourceIds.text_view_recaptcha_terms, 20);
    viewsWithIds.put(ResourceIds.layout_privacy_t_and_c, 21);
  }

  // views
  @NonNull
  private final FrameLayout rootFrame;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SignUpMobileBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 22 covers slot 0 for the root frame, slot 1 for the include's container, slot 2 for the
    // include and slots 3 to 21 from viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
  }
  private SignUpMobileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the name include under id 0, which matches the switch in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (CheckBox) bindings[11]
        , (CheckBox) bindings[12]
        , (CheckBox) bindings[14]
        , (View) bindings[6]
        , (Button) bindings[17]
        , (EditText) bindings[8]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[10]
        , (AbstractSignUpNameBinding) bindings[2]
        , (LinearLayout) bindings[3]
        , (WrappingTextInputLayout) bindings[7]
        , (LinearLayout) bindings[1]
        , (FrameLayout) bindings[16]
        , (FrameLayout) bindings[21]
        , (LinearLayout) bindings[13]
        , (FrameLayout) bindings[9]
        , (Spinner) bindings[5]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[15]
        );
    // initialize components
    this.setContainedBinding(nameInclude);
    // Clears the tag on the include's container, which is kept in the parent's layoutBelowName
    // field rather than in a private field of this class.
    this.layoutBelowName.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    // mark everything dirty and schedule a rebind
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.pendingBindingsWithFlags = 0L;
    }
    // Brings the name include up to date in the same pass as this binding.
    ViewDataBinding.executeBindingsOn(this.nameInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.pendingBindingsWithFlags != 0L) {
        return true;
      }
    }
    // A pending rebind in the include keeps this binding reported as pending.
    if (this.nameInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing replaces any 0x1 left by onInputChanged, since a full rebind
      // covers it.
      this.pendingBindingsWithFlags = 0x2L;
    }
    this.nameInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onInputChanged((AbstractSignUpNameBinding) object, fieldId);
    }
    return false;
  }
  /**
   * OR-ing 0x1 keeps other pending bits: 0x2 from invalidateAll becomes 0x3, and both clear
   * together in executeBindings.
   */
  private boolean onInputChanged(AbstractSignUpNameBinding Input, int fieldId) {
    // Only a change reported as BR._all marks this binding dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
          this.pendingBindingsWithFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
