/*
 * Binds the bottom navigation fragment layout. inflate loads fragment_bottom_navigation and passes
 * the root to bind. bind looks up three action containers, a fragment container, three text views
 * and two plain views by id, then builds the binding or throws naming the first missing id. The
 * RelativeLayout root is exposed both through getRoot and as contentLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FragmentBottomNavigationBinding implements ViewBinding {
  private final RelativeLayout root;

  public final FrameLayout ctaCapture;

  public final FrameLayout ctaClose;

  public final FrameLayout ctaMyLooks;

  public final RelativeLayout contentLayout;

  public final TextView closeLabel;

  public final TextView myLooksLabel;

  public final View selectedLooksView;

  public final View selectedOptionsView;

  /**
   * fragmentContainer and myLooksText must be present for bind to succeed but are not kept as
   * fields.
   */
  private FragmentBottomNavigationBinding(RelativeLayout root, FrameLayout ctaCapture,
      FrameLayout ctaClose, FrameLayout ctaMyLooks, FrameLayout fragmentContainer,
      RelativeLayout contentLayout, TextView closeLabel, TextView myLooksText, TextView myLooksLabel,
      View selectedLooksView, View selectedOptionsView) {
    this.root = root;
    this.ctaCapture = ctaCapture;
    this.ctaClose = ctaClose;
    this.ctaMyLooks = ctaMyLooks;
    this.contentLayout = contentLayout;
    this.closeLabel = closeLabel;
    this.myLooksLabel = myLooksLabel;
    this.selectedLooksView = selectedLooksView;
    this.selectedOptionsView = selectedOptionsView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static FragmentBottomNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBottomNavigationBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving id at that view's id for
    // the error path.
    missingId: {
      id = ViewIds.cta_capture;
      FrameLayout ctaCapture = ViewBindings.findChildViewById(rootView, id);
      if (ctaCapture == null) {
        break missingId;
      }

      id = ViewIds.cta_close;
      FrameLayout ctaClose = ViewBindings.findChildViewById(rootView, id);
      if (ctaClose == null) {
        break missingId;
      }

      id = ViewIds.cta_my_looks;
      FrameLayout ctaMyLooks = ViewBindings.findChildViewById(rootView, id);
      if (ctaMyLooks == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // contentLayout is the root cast to RelativeLayout rather than a looked-up child, so it
      // needs no null check and is the same view as getRoot().
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.tv_close;
      TextView closeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_my_looks;
      TextView myLooksText = ViewBindings.findChildViewById(rootView, id);
      if (myLooksText == null) {
        break missingId;
      }

      // The view under tv_selected_category becomes the myLooksLabel field, while the tv_my_looks
      // view above became myLooksText.
      id = ViewIds.tv_selected_category;
      TextView myLooksLabel = ViewBindings.findChildViewById(rootView, id);
      if (myLooksLabel == null) {
        break missingId;
      }

      id = ViewIds.view_selected_looks;
      View selectedLooksView = ViewBindings.findChildViewById(rootView, id);
      if (selectedLooksView == null) {
        break missingId;
      }

      id = ViewIds.view_selected_options;
      View selectedOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptionsView == null) {
        break missingId;
      }

      return new FragmentBottomNavigationBinding((RelativeLayout) rootView, ctaCapture, ctaClose,
          ctaMyLooks, fragmentContainer, contentLayout, closeLabel, myLooksText, myLooksLabel,
          selectedLooksView, selectedOptionsView);
    }
    // Turns the failed id into its resource name for the exception message, e.g. the cta_close id
    // if ctaClose was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
