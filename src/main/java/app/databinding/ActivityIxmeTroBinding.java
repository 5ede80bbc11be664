/*
 * Binds the views of an inflated activity_just_for_you layout to typed fields: the head, brands
 * and articles frames, four carousel frames, a progress bar and a scroll view. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child in a fixed
 * order, then either builds the binding through the private constructor or throws with the name of
 * the first id it could not find. The components layout and the toolbar must exist for bind to
 * succeed, but neither is held as a field; the toolbar view is handed to MainAppBarBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

/**
 * A view representation for the just for you activity including the toolbar
 *
 * @property getRoot The parent view
 * @property rootView The parent view
 */
public final class ActivityIxmeTroBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the inflated root to RelativeLayout after
   * all lookups pass, so a layout whose top view is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout firstCarouselFrame;

  @NonNull
  public final FrameLayout fourthCarouselFrame;

  @NonNull
  public final FrameLayout ixmeTroArticlesFrame;

  @NonNull
  public final FrameLayout ixmeTroBrandsFrame;

  @NonNull
  public final FrameLayout ixmeTroHeadFrame;

  @NonNull
  public final FrameLayout secondCarouselFrame;

  @NonNull
  public final FrameLayout thirdCarouselFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Receives componentsLayout and toolbarBinding besides the stored views but assigns only the
   * root and nine views; the call in bind must keep this argument order, since seven parameters
   * are FrameLayouts and a swap would still compile.
   */
  private ActivityIxmeTroBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout firstCarouselFrame, @NonNull FrameLayout fourthCarouselFrame,
      @NonNull FrameLayout ixmeTroArticlesFrame, @NonNull FrameLayout ixmeTroBrandsFrame,
      @NonNull FrameLayout ixmeTroHeadFrame, @NonNull FrameLayout secondCarouselFrame,
      @NonNull FrameLayout thirdCarouselFrame, @NonNull LinearLayout componentsLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.firstCarouselFrame = firstCarouselFrame;
    this.fourthCarouselFrame = fourthCarouselFrame;
    this.ixmeTroArticlesFrame = ixmeTroArticlesFrame;
    this.ixmeTroBrandsFrame = ixmeTroBrandsFrame;
    this.ixmeTroHeadFrame = ixmeTroHeadFrame;
    this.secondCarouselFrame = secondCarouselFrame;
    this.thirdCarouselFrame = thirdCarouselFrame;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIxmeTroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxmeTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but attach is always false
    // here and done below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_just_for_you, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxmeTroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Lookups stop at the first null, so only the first missing id is reported even when several
    // are absent; each cast also throws ClassCastException if the layout uses another widget type
    // for that id.
    missingId: {
      id = R.id.frameFirstCarou;
      FrameLayout firstCarouselFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstCarouselFrame == null) {
        break missingId;
      }

      id = R.id.frameFourthCarou;
      FrameLayout fourthCarouselFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthCarouselFrame == null) {
        break missingId;
      }

      id = R.id.frame_layout_just_for_you_articles;
      FrameLayout ixmeTroArticlesFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ixmeTroArticlesFrame == null) {
        break missingId;
      }

      id = R.id.frame_layout_just_for_you_brands;
      FrameLayout ixmeTroBrandsFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ixmeTroBrandsFrame == null) {
        break missingId;
      }

      id = R.id.frame_layout_just_for_you_head;
      FrameLayout ixmeTroHeadFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ixmeTroHeadFrame == null) {
        break missingId;
      }

      id = R.id.frameSecondCarou;
      FrameLayout secondCarouselFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondCarouselFrame == null) {
        break missingId;
      }

      id = R.id.frameThirdCarou;
      FrameLayout thirdCarouselFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdCarouselFrame == null) {
        break missingId;
      }

      // componentsLayout must be present for bind to succeed, though the constructor does not keep
      // it.
      id = R.id.layout_just_for_you_components;
      LinearLayout componentsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (componentsLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view_jfy_section;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Only its presence is checked here, so it stays a plain View; its own children are bound by
      // MainAppBarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbar);

      return new ActivityIxmeTroBinding((RelativeLayout) rootView, firstCarouselFrame,
          fourthCarouselFrame, ixmeTroArticlesFrame, ixmeTroBrandsFrame, ixmeTroHeadFrame,
          secondCarouselFrame, thirdCarouselFrame, componentsLayout, progressBar, scrollView,
          toolbarBinding);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName gives
    // a package:type/entry name, so a missing progress bar yields a message ending in
    // id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
