/*
 * Binds the onboarding screen layout: two button rows, the language, next and country buttons, and
 * an image under a RelativeLayout root. inflate builds the tree from R.layout.activity_onboarding
 * and passes its root to bind. bind resolves the six child ids one after another and stops at the
 * first one that is absent, throwing with that id's resource name. Only when all six are present
 * does it build the binding, so a caller never gets a binding with a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayoutBtnLang;

  @NonNull
  public final Button btnLang;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button buttonCountry;

  @NonNull
  public final ImageView imageOnboarding;

  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LayoutBtnLang, @NonNull LinearLayout LayoutBtnNext,
      @NonNull Button btnLang, @NonNull Button btnNext, @NonNull Button buttonCountry,
      @NonNull ImageView imageOnboarding) {
    this.rootView = rootView;
    this.LayoutBtnLang = LayoutBtnLang;
    this.btnLang = btnLang;
    this.btnNext = btnNext;
    this.buttonCountry = buttonCountry;
    this.imageOnboarding = imageOnboarding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.LayoutBtnLang;
      LinearLayout LayoutBtnLang = ViewBindings.findChildViewById(rootView, id);
      if (LayoutBtnLang == null) {
        break missingId;
      }

      // The LayoutBtnNext row is required like the other views: if the layout lacks it, bind
      // throws even when every other view is present.
      id = R.id.LayoutBtnNext;
      LinearLayout LayoutBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (LayoutBtnNext == null) {
        break missingId;
      }

      id = R.id.btnLang;
      // findChildViewById is generic, so the Button cast happens at this assignment; a view with
      // this id of another type throws ClassCastException.
      Button btnLang = ViewBindings.findChildViewById(rootView, id);
      if (btnLang == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The lookup uses the resource id button_country, while the field uses the camel-case name
      // buttonCountry.
      id = R.id.button_country;
      Button buttonCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountry == null) {
        break missingId;
      }

      // The image is checked last, so with several views missing the error names whichever of them
      // comes first in this order.
      id = R.id.imageOnboarding;
      ImageView imageOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (imageOnboarding == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, LayoutBtnLang, LayoutBtnNext,
          btnLang, btnNext, buttonCountry, imageOnboarding);
    }
    // For a missing next button the message ends in the full resource name, such as one ending in
    // id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
