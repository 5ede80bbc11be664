/*
 * Binds the edit-profile screen to typed fields. These are a save button, email and mobile inputs
 * with a country-code Spinner, separate day, month and year EditTexts, a gender RadioGroup with
 * its two buttons, and two error TextViews. The inflate overloads inflate the layout unattached
 * and pass its root to bind. bind resolves fifteen children by ID in a fixed order, and the
 * toolbar child gets its own nested binding through ToolbarTitleBinding.bind. The private
 * constructor is reached only after every lookup succeeds, so callers never receive a partly
 * filled binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;
import app.toolbar.ToolbarTitleBinding;
import com.valnodor.digital.common.customviews.MyButton;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyButton buttonSave;

  @NonNull
  public final View codeLine;

  @NonNull
  public final Spinner countryCode;

  /**
   * Filled from the view with ID dd. monthField and yearField likewise come from mm and yyyy, so
   * these field names do not match their layout IDs.
   */
  @NonNull
  public final EditText dayField;

  /**
   * Filled from the view with ID editTexEmail.
   */
  @NonNull
  public final EditText emailField;

  @NonNull
  public final TextView fieldErrorDob;

  @NonNull
  public final TextView fieldErrorGender;

  @NonNull
  public final EditText monthField;

  @NonNull
  public final EditText mobileField;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final EditText yearField;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull MyButton buttonSave,
      @NonNull TextView codeLabel, @NonNull View codeLine, @NonNull Spinner countryCode,
      @NonNull EditText dayField, @NonNull EditText emailField, @NonNull TextView fieldErrorDob,
      @NonNull TextView fieldErrorGender, @NonNull EditText monthField, @NonNull EditText mobileField,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGender,
      @NonNull RadioButton radioMale, @NonNull ToolbarTitleBinding toolbar,
      @NonNull EditText yearField) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.codeLine = codeLine;
    this.countryCode = countryCode;
    this.dayField = dayField;
    this.emailField = emailField;
    this.fieldErrorDob = fieldErrorDob;
    this.fieldErrorGender = fieldErrorGender;
    this.monthField = monthField;
    this.mobileField = mobileField;
    this.radioFemale = radioFemale;
    this.radioGender = radioGender;
    this.radioMale = radioMale;
    this.yearField = yearField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout parameters are inflated without a container,
    // and the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. The parent can still
    // supply layout parameters during inflation, and the root is added to it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break from any step leaves id naming
    // exactly the view that was missing.
    missingId: {
      id = ViewIds.buttonSave;
      MyButton buttonSave = (MyButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = ViewIds.code_label;
      TextView codeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = ViewIds.code_line;
      View codeLine = ViewBindings.findChildViewById(rootView, id);
      if (codeLine == null) {
        break missingId;
      }

      id = ViewIds.country_code;
      Spinner countryCode = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = ViewIds.dd;
      EditText dayField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dayField == null) {
        break missingId;
      }

      id = ViewIds.editTexEmail;
      EditText emailField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.fieldErrorDob;
      TextView fieldErrorDob = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldErrorDob == null) {
        break missingId;
      }

      id = ViewIds.fieldErrorGender;
      TextView fieldErrorGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldErrorGender == null) {
        break missingId;
      }

      id = ViewIds.mm;
      EditText monthField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (monthField == null) {
        break missingId;
      }

      id = ViewIds.mobile;
      EditText mobileField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileField == null) {
        break missingId;
      }

      id = ViewIds.radioFemale;
      RadioButton radioFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = ViewIds.radioGender;
      RadioGroup radioGender = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGender == null) {
        break missingId;
      }

      id = ViewIds.radioMale;
      RadioButton radioMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // The toolbar is found as a plain View and wrapped in its own ToolbarTitleBinding instead of
      // being cast to a widget type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      id = ViewIds.yyyy;
      EditText yearField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (yearField == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, buttonSave, codeLabel,
          codeLine, countryCode, dayField, emailField, fieldErrorDob, fieldErrorGender, monthField,
          mobileField, radioFemale, radioGender, radioMale, binding_toolbar, yearField);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message. For example, a missing yyyy view fails here only after the fourteen earlier
    // lookups have all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
