/*
 * Binds a landing screen layout with a LinearLayout root. It looks up eleven children in sequence
 * and exposes banners, a text tile, a carousel container, a grid RecyclerView and a nested terms
 * binding. Lookups run top to bottom in the labelled block; any null exits the block, and the
 * final lines raise an exception naming the ID assigned last. The terms child is itself passed
 * through TermsBinding.bind, so whatever that method checks also runs inside this call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class LandingGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView mainBanner;

  @NonNull
  public final ImageView secondaryBanner;

  @NonNull
  public final ImageView subnavBanner;

  @NonNull
  public final TextView textTile;

  @NonNull
  public final LinearLayout carousels;

  @NonNull
  public final RecyclerView gridNav;

  /**
   * Nested binding for the included terms layout, built from the child view found under R.id.tnc
   * rather than kept as a plain view reference.
   */
  @NonNull
  public final TermsBinding tnc;

  private LandingGroupsBinding(@NonNull LinearLayout root, @NonNull ImageView mainBanner,
      @NonNull ImageView secondaryBanner, @NonNull ImageView subnavBanner,
      @NonNull TextView textTile, @NonNull FrameLayout layoutFooter,
      @NonNull FrameLayout layoutHeader, @NonNull LinearLayout carousels,
      @NonNull RecyclerView gridNav, @NonNull TableLayout subnavs, @NonNull TermsBinding tnc,
      @NonNull TextView subnavTitle) {
    this.root = root;
    this.mainBanner = mainBanner;
    this.secondaryBanner = secondaryBanner;
    this.subnavBanner = subnavBanner;
    this.textTile = textTile;
    this.carousels = carousels;
    this.gridNav = gridNav;
    this.tnc = tnc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LandingGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root; the
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_landing_4_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingGroupsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_main_banner;
      ImageView mainBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainBanner == null) {
        break missingId;
      }

      id = R.id.iv_secondary_banner;
      ImageView secondaryBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBanner == null) {
        break missingId;
      }

      id = R.id.iv_subnav_banner;
      ImageView subnavBanner = ViewBindings.findChildViewById(rootView, id);
      if (subnavBanner == null) {
        break missingId;
      }

      id = R.id.iv_text_tile;
      // The lookup is generic and its type comes from this assignment. If the view under this ID
      // is not a TextView, it fails with ClassCastException here instead of returning null.
      TextView textTile = ViewBindings.findChildViewById(rootView, id);
      if (textTile == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      FrameLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.ll_carousels;
      LinearLayout carousels = ViewBindings.findChildViewById(rootView, id);
      if (carousels == null) {
        break missingId;
      }

      id = R.id.rv_grid_nav;
      RecyclerView gridNav = ViewBindings.findChildViewById(rootView, id);
      if (gridNav == null) {
        break missingId;
      }

      id = R.id.tl_subnavs;
      TableLayout subnavs = ViewBindings.findChildViewById(rootView, id);
      if (subnavs == null) {
        break missingId;
      }

      id = R.id.tnc;
      // Looked up as a plain View because at this point only its existence is checked before it is
      // handed to TermsBinding.bind.
      View tnc = ViewBindings.findChildViewById(rootView, id);
      if (tnc == null) {
        break missingId;
      }
      // Runs between the tnc and tv_subnav_title lookups, so an exception from the nested bind
      // surfaces before the subnav title is ever checked.
      TermsBinding binding_tnc = TermsBinding.bind(tnc);

      id = R.id.tv_subnav_title;
      TextView subnavTitle = ViewBindings.findChildViewById(rootView, id);
      if (subnavTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of any other class throws ClassCastException.
      return new LandingGroupsBinding((LinearLayout) rootView, mainBanner, secondaryBanner,
          subnavBanner, textTile, layoutFooter, layoutHeader, carousels, gridNav, subnavs,
          binding_tnc, subnavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
