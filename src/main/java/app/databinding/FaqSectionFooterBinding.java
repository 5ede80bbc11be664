package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Wraps list_item_faq_section_footer. Its only required view is the contact-us button.
 */
public final class FaqSectionFooterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button contactUsButton;

  private FaqSectionFooterBinding(RelativeLayout rootView, Button contactUsButton) {
    this.rootView = rootView;
    this.contactUsButton = contactUsButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@code FaqSectionFooterBinding} from the
   * {@code list_item_faq_section_footer} layout resource. Optionally attaches the result to a
   * parent ViewGroup.
   *
   * @param parent the ViewGroup that the inflated layout should be attached to
   * @param attachToParent whether the inflated layout should be attached to the
   *     parent ViewGroup
   */
  public static FaqSectionFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, while the button id below comes from the imported R
    // class. The layout must declare the button under that id.
    View root = inflater.inflate(com.valnodor.digital.R.layout.list_item_faq_section_footer, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the id when the button is absent, and ClassCastException
   * when the root is not a RelativeLayout.
   */
  public static FaqSectionFooterBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.contact_us_button;
      Button contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      return new FaqSectionFooterBinding((RelativeLayout) rootView, contactUsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
