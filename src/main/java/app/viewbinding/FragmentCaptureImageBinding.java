/*
 * Binds the image capture fragment layout. inflate loads fragment_capture_image and passes its
 * root to bind. bind looks up four action containers, the preview image, and the footer, header
 * and overlay layouts by id. It then builds the binding or throws naming the first missing id. The
 * root must be a RelativeLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FragmentCaptureImageBinding implements ViewBinding {
  private final RelativeLayout root;

  public final FrameLayout ctaCapture;

  public final FrameLayout ctaClose;

  public final FrameLayout ctaContinue;

  public final FrameLayout ctaRetake;

  public final ImageView previewImage;

  public final LinearLayout overlayLayout;

  /**
   * footerLayout and headerLayout must be present for bind to succeed but are not kept, so callers
   * cannot reach them through this binding.
   */
  private FragmentCaptureImageBinding(RelativeLayout root, FrameLayout ctaCapture,
      FrameLayout ctaClose, FrameLayout ctaContinue, FrameLayout ctaRetake, ImageView previewImage,
      RelativeLayout footerLayout, FrameLayout headerLayout, LinearLayout overlayLayout) {
    this.root = root;
    this.ctaCapture = ctaCapture;
    this.ctaClose = ctaClose;
    this.ctaContinue = ctaContinue;
    this.ctaRetake = ctaRetake;
    this.previewImage = previewImage;
    this.overlayLayout = overlayLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static FragmentCaptureImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is honoured by an explicit addView after inflating, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_capture_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCaptureImageBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view, e.g.
    // cta_retake when the other action containers are present but it is not.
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

      id = ViewIds.cta_continue;
      FrameLayout ctaContinue = ViewBindings.findChildViewById(rootView, id);
      if (ctaContinue == null) {
        break missingId;
      }

      id = ViewIds.cta_retake;
      FrameLayout ctaRetake = ViewBindings.findChildViewById(rootView, id);
      if (ctaRetake == null) {
        break missingId;
      }

      id = ViewIds.image_view_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ViewIds.layout_footer;
      // The footer must be a RelativeLayout and the header a FrameLayout; a view of another type
      // under these ids fails with ClassCastException rather than the missing-view error.
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_header;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_overlay;
      LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      return new FragmentCaptureImageBinding((RelativeLayout) rootView, ctaCapture, ctaClose,
          ctaContinue, ctaRetake, previewImage, footerLayout, headerLayout, overlayLayout);
    }
    // Reached only through a break, when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
