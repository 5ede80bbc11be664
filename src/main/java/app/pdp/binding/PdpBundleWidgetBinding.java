/*
 * View binding for the bundle widget layout, whose root is a FrameLayout. inflate builds
 * ResourceIds.fragment_pdp_bundle_widget and hands the root to bind. bind looks up a BundleView
 * and four TextViews by id and throws a NullPointerException naming the first one it cannot find.
 * frameLayout is not found by id; it comes straight from the root.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnodor.digital.common.customviews.BundleView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdpBundleWidgetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final BundleView bundleView;

  /**
   * Holds the very object getRoot returns, so changes made through either reference affect the
   * same view.
   */
  public final FrameLayout frameLayout;

  public final TextView textButtonCustomise;

  public final TextView textViewBundleDescription;

  public final TextView textViewBundleName;

  public final TextView textViewTerms;

  private PdpBundleWidgetBinding(FrameLayout rootView, BundleView bundleView, FrameLayout frameLayout,
      TextView textButtonCustomise, TextView textViewBundleDescription, TextView textViewBundleName,
      TextView textViewTerms) {
    this.rootView = rootView;
    this.bundleView = bundleView;
    this.frameLayout = frameLayout;
    this.textButtonCustomise = textButtonCustomise;
    this.textViewBundleDescription = textViewBundleDescription;
    this.textViewBundleName = textViewBundleName;
    this.textViewTerms = textViewTerms;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PdpBundleWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.fragment_pdp_bundle_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdpBundleWidgetBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.bundle_view;
      BundleView bundleView = ViewBindings.findChildViewById(rootView, id);
      if (bundleView == null) {
        break missingId;
      }

      // The frame layout is the root view itself
      FrameLayout frameLayout = (FrameLayout) rootView;

      // Because the root is cast just above, a root that is not a FrameLayout fails with
      // ClassCastException once bundle_view is found, before the text views are checked. Example:
      // a LinearLayout root that lacks text_view_terms reports the cast, not the missing id.
      id = ViewIds.text_button_customise;
      TextView textButtonCustomise = ViewBindings.findChildViewById(rootView, id);
      if (textButtonCustomise == null) {
        break missingId;
      }

      id = ViewIds.text_view_bundle_description;
      TextView textViewBundleDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewBundleDescription == null) {
        break missingId;
      }

      id = ViewIds.text_view_bundle_name;
      TextView textViewBundleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBundleName == null) {
        break missingId;
      }

      id = ViewIds.text_view_terms;
      TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object already held in
      // frameLayout.
      return new PdpBundleWidgetBinding((FrameLayout) rootView, bundleView, frameLayout,
          textButtonCustomise, textViewBundleDescription, textViewBundleName, textViewTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
