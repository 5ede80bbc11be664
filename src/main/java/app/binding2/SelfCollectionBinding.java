/*
 * Wraps the self-collection form layout: a root LinearLayout and nine typed, non-null views in the
 * form of two sections, two text views, three inputs and two buttons. The inflate overloads pass
 * the inflated root to bind. bind resolves every view by id in a fixed order before calling the
 * private constructor, and throws with the resource name of the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class SelfCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout detailsView;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationAddress;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText mobilePhone;

  @NonNull
  public final Button chooseStationButton;

  @NonNull
  public final Button saveButton;

  /**
   * Private: bind calls it only after all nine lookups have succeeded.
   */
  private SelfCollectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView, @NonNull LinearLayout detailsView, @NonNull TextView stationName, @NonNull TextView stationAddress, @NonNull EditText firstName, @NonNull EditText lastName, @NonNull EditText mobilePhone, @NonNull Button chooseStationButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.detailsView = detailsView;
    this.stationName = stationName;
    this.stationAddress = stationAddress;
    this.firstName = firstName;
    this.lastName = lastName;
    this.mobilePhone = mobilePhone;
    this.chooseStationButton = chooseStationButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which the
    // cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_self_collection, parent, false);
    // attachToParent true requires a non-null parent, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfCollectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it keeps the id of the failed lookup after a break.
    int id;
    // Lookups run in order and the first null breaks out, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.details_view;
      LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_address;
      TextView stationAddress = ViewBindings.findChildViewById(rootView, id);
      if (stationAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.mobile_phone;
      EditText mobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhone == null) {
        break missingId;
      }

      id = R.id.choose_station_button;
      Button chooseStationButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseStationButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; another type throws ClassCastException here.
      return new SelfCollectionBinding((LinearLayout) rootView, emptyView, detailsView, stationName, stationAddress, firstName, lastName, mobilePhone, chooseStationButton, saveButton);
    }
    // Example: if empty_view and save_button are both absent, the walk stops at the first lookup,
    // and the message names empty_view only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
