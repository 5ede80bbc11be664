/*
 * Binds the activity_sample_select layout, rooted at a RelativeLayout, keeping the gridSamples
 * RecyclerView as a field while still requiring a count text and a toolbar to exist. inflate, with
 * or without a parent, creates the tree detached and passes it to bind. bind checks each id in
 * order and binds the toolbar's own layout through ToolbarTitleBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarTitleBinding;
import com.valnodor.digital.R;

public final class SampleSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gridSamples;

  private SampleSelectBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView gridSamples,
      @NonNull TextView textViewCount, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.gridSamples = gridSamples;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for an activity's content view: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sample_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleSelectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.gridSamples;
      RecyclerView gridSamples = ViewBindings.findChildViewById(rootView, id);
      if (gridSamples == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View first, so a missing toolbar is reported as
      // R.id.toolbar; its inner views are then handled by ToolbarTitleBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // The root cast requires a RelativeLayout at the top of the layout.
      return new SampleSelectBinding((RelativeLayout) rootView, gridSamples, textViewCount,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
