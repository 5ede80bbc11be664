/*
 * Binds list_item_shipping_method: a container, radio button, name, fee, description, date label
 * and spinner under a LinearLayout root. inflate builds the row and bind looks each child up by id
 * in a fixed order, keeping all of them in final fields. The binding owns no data; whatever the
 * row shows is set on these views from outside.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class ShippingMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView selectDate;

  @NonNull
  public final Spinner spinner;

  private ShippingMethodItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RadioButton radio, @NonNull TextView name, @NonNull TextView fee, @NonNull TextView description, @NonNull TextView selectDate, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.container = container;
    this.radio = radio;
    this.name = name;
    this.fee = fee;
    this.description = description;
    this.selectDate = selectDate;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to turn them into
    // params, so they are not applied; the three-argument form keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingMethodItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss; id then still holds that
      // child's id, so a layout lacking both fee and spinner reports only fee.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.fee;
      TextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.select_date;
      TextView selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ShippingMethodItemBinding((LinearLayout) rootView, container, radio, name, fee, description, selectDate, spinner);
    }
    // getResourceName turns the int id into the package:id/name form for the message; the
    // NullPointerException type is what callers see when a layout does not match these fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
