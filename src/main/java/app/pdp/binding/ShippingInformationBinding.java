/*
 * Exposes the shipping information layout built from ResourceIds.fragment_pdp_shipping_information
 * under a FrameLayout root. bind resolves four required children: an ExpandableLinearLayout, an
 * outer information layout, a separate shipping tier layout and a text view. If any of them is
 * missing, bind throws a NullPointerException naming the first id not found in its lookup order.
 * On success, each public field refers to a view inside the tree that getRoot returns.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class ShippingInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableLinearLayout expandableLayout;

  @NonNull
  public final LinearLayout shippingInformationLayout;

  @NonNull
  public final LinearLayout shippingTierLayout;

  @NonNull
  public final TextView shippingInformationText;

  /**
   * Argument order must match the call at the end of bind.
   */
  private ShippingInformationBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableLinearLayout expandableLayout,
      @NonNull LinearLayout shippingInformationLayout, @NonNull LinearLayout shippingTierLayout,
      @NonNull TextView shippingInformationText) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.shippingInformationLayout = shippingInformationLayout;
    this.shippingTierLayout = shippingTierLayout;
    this.shippingInformationText = shippingInformationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams because attachToRoot is false; addView below attaches when
    // asked, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.fragment_pdp_shipping_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingInformationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookup order is the expandable layout, the two LinearLayouts, then the text view, and the
    // first null is the one reported.
    missingId: {
      id = ViewIds.expandable_layout;
      ExpandableLinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_shipping_information;
      LinearLayout shippingInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingInformationLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_shipping_tier;
      LinearLayout shippingTierLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingTierLayout == null) {
        break missingId;
      }

      id = ViewIds.text_view_shipping_information;
      TextView shippingInformationText = ViewBindings.findChildViewById(rootView, id);
      if (shippingInformationText == null) {
        break missingId;
      }

      // The unchecked cast requires a FrameLayout root; any other type throws a ClassCastException
      // after all four children were found.
      return new ShippingInformationBinding((FrameLayout) rootView, expandableLayout,
          shippingInformationLayout, shippingTierLayout, shippingInformationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
