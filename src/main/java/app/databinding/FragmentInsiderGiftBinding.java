/*
 * Holds typed references to the gift selection layout, whose root is a LinearLayout: a select
 * button, a close frame, a gift list and a title. inflate creates R.layout.fragment_insider_gift
 * and hands the root to bind, which looks up each child in a fixed order and throws on the first
 * one missing. bind also requires a progress bar and a header layout to exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInsiderGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton btnSelect;

  @NonNull
  public final FrameLayout frameLayoutClose;

  /**
   * No adapter is set here, so the list shows nothing until a caller attaches one.
   */
  @NonNull
  public final RecyclerView recyclerViewGifts;

  @NonNull
  public final TextView textViewGiftsTitle;

  private FragmentInsiderGiftBinding(@NonNull LinearLayout rootView, @NonNull MyButton btnSelect,
      @NonNull FrameLayout frameLayoutClose, @NonNull ProgressBar progressBar1,
      @NonNull RecyclerView recyclerViewGifts, @NonNull RelativeLayout relativeLayoutHeader,
      @NonNull TextView textViewGiftsTitle) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.frameLayoutClose = frameLayoutClose;
    this.recyclerViewGifts = recyclerViewGifts;
    this.textViewGiftsTitle = textViewGiftsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsiderGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with a null parent, the layout attributes on the root are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsiderGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_insider_gift, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsiderGiftBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnSelect;
      // MyButton is matched by class through the inferred result type; another view class under
      // btnSelect throws ClassCastException rather than reaching the missing-view path.
      MyButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.frame_layout_close;
      FrameLayout frameLayoutClose = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutClose == null) {
        break missingId;
      }

      // Checked like every other view, so a layout without progressBar1 makes bind throw.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.recycler_view_gifts;
      RecyclerView recyclerViewGifts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGifts == null) {
        break missingId;
      }

      id = R.id.relative_layout_header;
      RelativeLayout relativeLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutHeader == null) {
        break missingId;
      }

      id = R.id.text_view_gifts_title;
      TextView textViewGiftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewGiftsTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all six lookups succeed.
      return new FragmentInsiderGiftBinding((LinearLayout) rootView, btnSelect, frameLayoutClose,
          progressBar1, recyclerViewGifts, relativeLayoutHeader, textViewGiftsTitle);
    }
    // If both btnSelect and recycler_view_gifts were absent, only btnSelect's resource name
    // appears, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
