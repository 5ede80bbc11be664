/*
 * Binds a LinearLayout-rooted station list row to its address, map, distance, name and
 * opening-hours texts, a radio button and the row layout itself. inflate builds the row against a
 * parent and passes it to bind, which checks six children in order, throws naming the first absent
 * one, and otherwise exposes the root a second time as itemLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class ListItemSearchStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView ctaMapText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView operationHoursText;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Holds the row root, not a child, so itemLayout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ListItemSearchStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressText, @NonNull TextView ctaMapText, @NonNull TextView distanceText,
      @NonNull TextView nameText, @NonNull TextView operationHoursText,
      @NonNull RadioButton radioButton, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.ctaMapText = ctaMapText;
    this.distanceText = distanceText;
    this.nameText = nameText;
    this.operationHoursText = operationHoursText;
    this.radioButton = radioButton;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the row is attached below if asked, which requires a
    // non-null parent.
    View root = inflater.inflate(ResourceIds2.list_item_search_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchStationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Checks run address, cta_map, distance, name, operation_hours, radio: a row lacking distance
    // and radio reports distance.
    missingId: {
      id = R.id.address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.cta_map;
      TextView ctaMapText = ViewBindings.findChildViewById(rootView, id);
      if (ctaMapText == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.operation_hours;
      TextView operationHoursText = ViewBindings.findChildViewById(rootView, id);
      if (operationHoursText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since the root itself is the item layout; no id
      // is checked for it, so it cannot cause the missing-view exception.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // Both root arguments come from the same cast, which throws ClassCastException if the row
      // root is not a LinearLayout.
      return new ListItemSearchStationBinding((LinearLayout) rootView, addressText, ctaMapText,
          distanceText, nameText, operationHoursText, radioButton, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
