/*
 * Gives typed access to the variant selection layout built from
 * ResourceIds.fragment_pdp_variant_selection. bind first looks up eight views of its own under the
 * FrameLayout root. It then finds the va_jalvatra container and hands that subtree to
 * ViewAllButtonsBinding.bind, and finally calls the constructor, which stores the nested binding
 * as a field. Any missing view ends in a NullPointerException, thrown either by this bind or by
 * the nested one.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding for the variant selection layout. The subtree under va_jalvatra is bound separately as
 * a nested ViewAllButtonsBinding.
 */
public final class VariantSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout labelLayout;

  @NonNull
  public final TextView promoDetails;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final RelativeLayout promoInfoLayout;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final RecyclerView variantsList;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView typeText;

  /**
   * Nested binding whose views are looked up only within the va_jalvatra subtree, not across this
   * whole layout.
   */
  @NonNull
  public final ViewAllButtonsBinding vaJalvatra;

  /**
   * Parameter order must match the final call in bind, with the nested binding last.
   */
  private VariantSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout labelLayout, @NonNull TextView promoDetails,
      @NonNull ImageView promoIcon, @NonNull RelativeLayout promoInfoLayout,
      @NonNull TextView promoText, @NonNull RecyclerView variantsList, @NonNull TextView labelText,
      @NonNull TextView typeText, @NonNull ViewAllButtonsBinding vaJalvatra) {
    this.rootView = rootView;
    this.labelLayout = labelLayout;
    this.promoDetails = promoDetails;
    this.promoIcon = promoIcon;
    this.promoInfoLayout = promoInfoLayout;
    this.promoText = promoText;
    this.variantsList = variantsList;
    this.labelText = labelText;
    this.typeText = typeText;
    this.vaJalvatra = vaJalvatra;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the FrameLayout root; parent only provides
    // LayoutParams, and addView needs it non-null when attaching.
    View root = inflater.inflate(ResourceIds.fragment_pdp_variant_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantSelectionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The eight lookups of this layout run in order before va_jalvatra, so a missing view of this
    // layout is reported even if the nested subtree is also incomplete.
    missingId: {
      id = ViewIds.layout_label;
      RelativeLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = ViewIds.promoDetails;
      TextView promoDetails = ViewBindings.findChildViewById(rootView, id);
      if (promoDetails == null) {
        break missingId;
      }

      id = ViewIds.promoIcon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = ViewIds.promoInfo;
      RelativeLayout promoInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.promoText;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = ViewIds.recycler_view_variants;
      RecyclerView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      id = ViewIds.text_view_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.text_view_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = ViewIds.va_jalvatra;
      // Typed as plain View because only the nested binding reads its children; a null here still
      // reports va_jalvatra.
      View vaJalvatra = ViewBindings.findChildViewById(rootView, id);
      if (vaJalvatra == null) {
        break missingId;
      }
      // If the nested bind finds a view missing, it throws its own exception naming the inner id,
      // such as button_shade. That exception propagates out of here, and this method's throw is
      // not reached.
      ViewAllButtonsBinding binding__vaJalvatra = ViewAllButtonsBinding.bind(vaJalvatra);

      // The root is cast without a check, so it must be a FrameLayout.
      return new VariantSelectionBinding((FrameLayout) rootView, labelLayout, promoDetails,
          promoIcon, promoInfoLayout, promoText, variantsList, labelText, typeText,
          binding__vaJalvatra);
    }
    // Reached only by a break from the lookups of this layout or from the va_jalvatra null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
