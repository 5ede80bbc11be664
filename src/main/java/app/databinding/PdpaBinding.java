/*
 * Binds the activity_pdpa screen, a ConstraintLayout with an agree button, an image and a text
 * about the updated privacy policy. The one-argument inflate passes a null parent and no
 * attachment, so the root gets no parent layout params. The three-argument form builds the tree,
 * and bind then resolves three ids and throws with the first missing one's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class PdpaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button ctaAgreePrivacy;

  public final ImageView imageView;

  public final TextView textPrivacyPolicyUpdated;

  private PdpaBinding(ConstraintLayout rootView, Button ctaAgreePrivacy, ImageView imageView,
      TextView textPrivacyPolicyUpdated) {
    this.rootView = rootView;
    this.ctaAgreePrivacy = ctaAgreePrivacy;
    this.imageView = imageView;
    this.textPrivacyPolicyUpdated = textPrivacyPolicyUpdated;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, attachToParent must stay false, because the three-argument form calls
   * addView on parent when it is true.
   */
  public static PdpaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdpaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdpa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order cta_agree_privacy, imageView, text_privacy_policy_updated; the binding
   * is built only once all three resolve.
   */
  public static PdpaBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.cta_agree_privacy;
      Button ctaAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ctaAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy_updated;
      TextView textPrivacyPolicyUpdated = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicyUpdated == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast with ClassCastException.
      return new PdpaBinding((ConstraintLayout) rootView, ctaAgreePrivacy, imageView,
          textPrivacyPolicyUpdated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
