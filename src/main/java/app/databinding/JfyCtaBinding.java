package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * A view representation for the call to action item view
 *
 * @property getRoot The parent view
 * @property rootView The parent view
 * @property ctaContainer The parent view that contains the button [rootView]
 */
public final class JfyCtaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ctaButton;

  /**
   * This is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout ctaContainer;

  @NonNull
  public final TextView titleText;

  private JfyCtaBinding(@NonNull RelativeLayout rootView, @NonNull Button ctaButton,
      @NonNull RelativeLayout ctaContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.ctaContainer = ctaContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind is offered. The caller supplies an inflated view whose root must be a
   * RelativeLayout.
   */
  @NonNull
  public static JfyCtaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonJFYcta;
      Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // The root itself is used, so no id check is needed. A non-RelativeLayout root throws here,
      // before textJFYTitle is checked.
      RelativeLayout ctaContainer = (RelativeLayout) rootView;

      id = R.id.textJFYTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new JfyCtaBinding((RelativeLayout) rootView, ctaButton, ctaContainer, titleText);
    }
    // Only the first missing id is reported: buttonJFYcta before textJFYTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
