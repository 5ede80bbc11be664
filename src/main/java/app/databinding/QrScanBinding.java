/*
 * Binds the QR scan layout, a RelativeLayout root with a content FrameLayout, a top TextView and a
 * toolbar. The toolbar is bound through ToolbarTitleBinding. The one-argument inflate delegates
 * with no parent and no attaching; the three-argument form inflates detached, attaches on request
 * and passes the root to bind. bind finds the children in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarTitleBinding;
import com.valnodor.digital.R;

public final class QrScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView textTop;

  private QrScanBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextView textTop, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the layout is created standalone, and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned root is the layout's RelativeLayout.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Content frame, top text and toolbar are checked in that order, and the first absent one is
    // reported.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because its children are bound separately by
      // ToolbarTitleBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarTitleBinding.bind leaves this method directly rather than
      // through the missing-id message below.
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // The root must be a RelativeLayout for this cast to succeed.
      return new QrScanBinding((RelativeLayout) rootView, contentFrame, textTop, binding_toolbar);
    }
    // Reports the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
