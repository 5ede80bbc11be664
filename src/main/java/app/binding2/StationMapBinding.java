/*
 * Binds the station map screen: a ConstraintLayout root with text views for address, distance,
 * name and operating hours, a directions TextView and a details LinearLayout. inflate creates the
 * tree from its layout resource and passes it to bind. bind looks up six required children in a
 * fixed order. It either returns a binding holding all of them or stops at the first one absent
 * and throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class StationMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView showDirectionsButton;

  @NonNull
  public final TextView distanceView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView hoursView;

  private StationMapBinding(@NonNull ConstraintLayout root, @NonNull TextView addressView,
      @NonNull TextView showDirectionsButton, @NonNull TextView distanceView,
      @NonNull LinearLayout detailsLayout, @NonNull TextView nameView,
      @NonNull TextView hoursView) {
    this.root = root;
    this.addressView = addressView;
    this.showDirectionsButton = showDirectionsButton;
    this.distanceView = distanceView;
    this.detailsLayout = detailsLayout;
    this.nameView = nameView;
    this.hoursView = hoursView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for the root's layout params here. Whether the root ends up inside
    // parent is decided by attachToParent below.
    View root = inflater.inflate(ResourceIds2.fragment_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // R.id.address names an EditText in AddressFormBinding2. The type is fixed per layout, so
      // a view of another class under this id fails with ClassCastException instead of being
      // skipped.
      id = R.id.address;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.cta_show_directions;
      TextView showDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showDirectionsButton == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.layout_details;
      // The lookup searches nested views too, so text views placed inside this LinearLayout are
      // still found by their own ids.
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.operation_hours;
      TextView hoursView = ViewBindings.findChildViewById(rootView, id);
      if (hoursView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups, so missing children are
      // reported before a wrong root type would be.
      return new StationMapBinding((ConstraintLayout) rootView, addressView, showDirectionsButton,
          distanceView, detailsLayout, nameView, hoursView);
    }
    // If the layout has address, directions and distance but no R.id.layout_details, the fourth
    // check breaks out and the message ends in id/layout_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
