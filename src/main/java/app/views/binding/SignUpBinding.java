/*
 * Binds the email sign-up layout, which nests a separate name layout, to its view references. The
 * public constructor gets a 34-slot array from ViewDataBinding.mapBindings in which slot 2 holds
 * the included name binding rather than a view, and the private constructor casts every slot for
 * the parent class. The name binding is registered as a contained binding, so its changes arrive
 * through onFieldChange, and the lifecycle owner, rebinds, invalidation and pending checks are all
 * passed down to it. A long of dirty flags, accessed under the instance lock, records what is
 * pending.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.auth.AuthViewModel;
import app.res.BR;
import app.resources4.ResourceIds2;
import app.resources4.ResourceIds;

public class SignUpBinding extends AbstractSignUpBinding {
  @SuppressWarnings("ALL")
  private static final ViewDataBinding.IncludedLayouts includes;

  static {
    // The 34 matches the slot count given to mapBindings. setIncludes says the view in slot 1
    // contains one include of item_sign_up_name, whose binding goes into slot 2.
    includes = new ViewDataBinding.IncludedLayouts(34);
    includes.setIncludes(1, new String[] {"item_sign_up_name"}, new int[] {2}, new int[] {ResourceIds2.item_sign_up_name});
  }
  @SuppressWarnings("ALL")
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(ResourceIds.label_email, 3);
    viewsWithIds.put(ResourceIds.text_view_email, 4);
    viewsWithIds.put(ResourceIds.image_view_check, 5);
    viewsWithIds.put(ResourceIds.label_dob, 6);
    viewsWithIds.put(ResourceIds.edit_text_date, 7);
    viewsWithIds.put(ResourceIds.edit_text_month, 8);
    viewsWithIds.put(ResourceIds.edit_text_year, 9);
    viewsWithIds.put(ResourceIds.text_view_error_dob, 10);
    viewsWithIds.put(ResourceIds.layout_mobile_input, 11);
    viewsWithIds.put(ResourceIds.label_code, 12);
    viewsWithIds.put(ResourceIds.spinner_country_code, 13);
    viewsWithIds.put(ResourceIds.code_line, 14);
    viewsWithIds.put(ResourceIds.layout_mobile_text_input, 15);
    viewsWithIds.put(ResourceIds.edit_text_phone_number, 16);
    viewsWithIds.put(ResourceIds.sms_input_layout, 17);
    viewsWithIds.put(ResourceIds.edit_text_password, 18);
    viewsWithIds.put(ResourceIds.layout_password_errors, 19);
    viewsWithIds.put(ResourceIds.edit_text_confirm_password, 20);
    viewsWithIds.put(ResourceIds.layout_confirm_password_errors, 21);
    viewsWithIds.put(ResourceIds.layout_consent, 22);
    viewsWithIds.put(ResourceIds.check_box_email, 23);
    viewsWithIds.put(ResourceIds.check_box_sms, 24);
    viewsWithIds.put(ResourceIds.layout_tnc, 25);
    viewsWithIds.put(ResourceIds.check_box_tnc, 26);
    viewsWithIds.put(ResourceIds.text_view_privacy, 27);
    viewsWithIds.put(ResourceIds.layout_privacy_consent_list, 28);
    viewsWithIds.put(ResourceIds.cta_create_my_account, 29);
    viewsWithIds.put(ResourceIds.layout_compulsory, 30);
    viewsWithIds.put(ResourceIds.text_view_compulsory, 31);
    viewsWithIds.put(ResourceIds.text_view_recaptcha_terms, 32);
    viewsWithIds.put(ResourceIds.layout_privacy_t_and_c, 33);
  }

  // views
  @NonNull
  private final FrameLayout rootFrame;
  @NonNull
  private final LinearLayout rootLinear;

  // dirty flags
  private long pendingBindingsWithFlags = -1L;

  @SuppressWarnings("ConstantConditions")
  public SignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, includes, viewsWithIds));
  }
  private SignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of locally observed fields, which is only the name include.
    // setContainedBinding below registers it, so its changes come back as onFieldChange calls with
    // localFieldId 0.
    super(bindingComponent, root, 1
        , (CheckBox) bindings[23]
        , (CheckBox) bindings[24]
        , (CheckBox) bindings[26]
        , (View) bindings[14]
        , (MyButton) bindings[29]
        , (EditText) bindings[20]
        , (EditText) bindings[7]
        , (EditText) bindings[8]
        , (EditText) bindings[18]
        , (EditText) bindings[16]
        , (EditText) bindings[9]
        , (ImageView) bindings[5]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[30]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[22]
        , (LinearLayout) bindings[11]
        , (WrappingTextInputLayout) bindings[15]
        , (AbstractSignUpNameBinding) bindings[2]
        , (LinearLayout) bindings[19]
        , (FrameLayout) bindings[28]
        , (FrameLayout) bindings[33]
        , (LinearLayout) bindings[25]
        , (FrameLayout) bindings[17]
        , (Spinner) bindings[13]
        , (TextView) bindings[31]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[27]
        , (TextView) bindings[32]
        );
    // initialize components
    this.setContainedBinding(nameInclude);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.rootLinear = (LinearLayout) bindings[1];
    this.rootLinear.setTag(null);
    setRootTag(root);
    // mark everything dirty and schedule a rebind
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Gives the name include the same owner, so the nested layout observes with the same lifecycle
    // as this one.
    super.setLifecycleOwner(lifecycleOwner);
    this.nameInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.pendingBindingsWithFlags = 0L;
    }
    // Runs the include's pending bindings in the same pass, after this binding's flags are
    // cleared, so the name fields update together with the outer layout.
    ViewDataBinding.executeBindingsOn(this.nameInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.pendingBindingsWithFlags != 0L) {
        return true;
      }
    }
    // A pending rebind in the include counts as pending here, even when this binding's own flags
    // are 0.
    if (this.nameInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x4, distinct from the 0x1 that onInputChanged sets for a change in the include;
      // the include is invalidated next, so a full rebind also covers the name fields.
      this.pendingBindingsWithFlags = 0x4L;
    }
    this.nameInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is handled, cast to AuthViewModel and passed to setViewModel; other
    // ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((AuthViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the name include; no other id is observed, so any other id falls through to
    // false.
    switch (localFieldId) {
      case 0 :
        return onInputChanged((AbstractSignUpNameBinding) object, fieldId);
    }
    return false;
  }
  /**
   * OR-ing keeps bits that are already pending: flags of 0x4 after invalidateAll become 0x5, and
   * executeBindings later resets them to 0.
   */
  private boolean onInputChanged(AbstractSignUpNameBinding Input, int fieldId) {
    // Only a change reported as BR._all marks this binding dirty. Any other field id is
    // ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          this.pendingBindingsWithFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable AuthViewModel viewModel) {
  }

}
