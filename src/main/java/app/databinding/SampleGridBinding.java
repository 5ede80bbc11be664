/*
 * Binds fragment_sample_grid, a LinearLayout root holding a RecyclerView with id gridSamples, and
 * exposes that list as samplesGrid. bind requires gridSamples; otherwise it throws a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SampleGridBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView samplesGrid;

  private SampleGridBinding(LinearLayout rootView, RecyclerView samplesGrid) {
    this.rootView = rootView;
    this.samplesGrid = samplesGrid;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SampleGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the root is added to it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sample_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gridSamples;
      RecyclerView samplesGrid = ViewBindings.findChildViewById(rootView, id);
      if (samplesGrid == null) {
        break missingId;
      }

      // With one required view there is only one id that can fail. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new SampleGridBinding((LinearLayout) rootView, samplesGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
