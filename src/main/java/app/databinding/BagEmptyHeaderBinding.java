/*
 * Binds the bag_empty_header layout into one object so callers reach its start-shopping button and
 * three text views without repeated lookups. Callers either go through inflate, which creates the
 * view tree and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * each required child in a fixed order and throws on the first one absent, so a returned binding
 * always holds all four views plus the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * assigned once.
 */
public final class BagEmptyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ctaStartShopping;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView tvAmountToFreeShipping;

  @NonNull
  public final TextView tvSignInToRetrieveBag;

  private BagEmptyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button ctaStartShopping, @NonNull TextView textHeader,
      @NonNull TextView tvAmountToFreeShipping, @NonNull TextView tvSignInToRetrieveBag) {
    this.rootView = rootView;
    this.ctaStartShopping = ctaStartShopping;
    this.textHeader = textHeader;
    this.tvAmountToFreeShipping = tvAmountToFreeShipping;
    this.tvSignInToRetrieveBag = tvSignInToRetrieveBag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater take layout parameters from
    // parent. It also returns the new root itself rather than parent, which is the view bind must
    // start from.
    View root = inflater.inflate(R.layout.bag_empty_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagEmptyHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ctaStartShopping;
      Button ctaStartShopping = ViewBindings.findChildViewById(rootView, id);
      if (ctaStartShopping == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.tvAmountToFreeShipping;
      TextView tvAmountToFreeShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountToFreeShipping == null) {
        break missingId;
      }

      id = R.id.tvSignInToRetrieveBag;
      TextView tvSignInToRetrieveBag = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInToRetrieveBag == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BagEmptyHeaderBinding((LinearLayout) rootView, ctaStartShopping, textHeader,
          tvAmountToFreeShipping, tvSignInToRetrieveBag);
    }
    // id still holds the last id tried, so the message names it in package:type/entry form, e.g.
    // package:id/textHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
