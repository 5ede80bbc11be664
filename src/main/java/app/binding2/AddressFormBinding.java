/*
 * Holds typed references to the views of an address form whose root is a LinearLayout: the name,
 * contact number, address and postal code inputs, the province, city and district labels, their
 * layouts, and a save button. inflate builds the view tree from ResourceIds2.fragment_id_address
 * and passes it to bind. bind looks up each required child by id in a fixed order and either
 * constructs the binding or throws. Instances come only from these two static methods, and getRoot
 * returns the view the lookups started from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

import com.valnodor.digital.common.customviews.MyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final TextView cityText;

    @NonNull
    public final EditText contactNumberInput;

    @NonNull
    public final TextView districtText;

    @NonNull
    public final LinearLayout dummySpinnerCityLayout;

    @NonNull
    public final LinearLayout dummySpinnerDistrictLayout;

    @NonNull
    public final LinearLayout dummySpinnerProvinceLayout;

    @NonNull
    public final EditText fullNameInput;

    @NonNull
    public final EditText postalCodeInput;

    @NonNull
    public final TextView provinceText;

    @NonNull
    public final MyButton saveButton;

    private AddressFormBinding(@NonNull LinearLayout rootView, @NonNull EditText addressInput,
            @NonNull TextView cityText, @NonNull LinearLayout clickCityLayout,
            @NonNull LinearLayout clickDistrictLayout, @NonNull LinearLayout clickProvinceLayout,
            @NonNull EditText contactNumberInput, @NonNull TextView districtText,
            @NonNull LinearLayout dummySpinnerCityLayout,
            @NonNull LinearLayout dummySpinnerDistrictLayout,
            @NonNull LinearLayout dummySpinnerProvinceLayout, @NonNull EditText fullNameInput,
            @NonNull EditText postalCodeInput, @NonNull TextView provinceText,
            @NonNull MyButton saveButton) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.cityText = cityText;
        this.contactNumberInput = contactNumberInput;
        this.districtText = districtText;
        this.dummySpinnerCityLayout = dummySpinnerCityLayout;
        this.dummySpinnerDistrictLayout = dummySpinnerDistrictLayout;
        this.dummySpinnerProvinceLayout = dummySpinnerProvinceLayout;
        this.fullNameInput = fullNameInput;
        this.postalCodeInput = postalCodeInput;
        this.provinceText = provinceText;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false even when attaching, so LayoutInflater returns the inflated
     * root rather than the parent, and bind receives the form's own LinearLayout. parent is still
     * passed so the root gets layout params from it. When attachToParent is true, parent must be
     * non-null because addView is called on it directly.
     */
    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.fragment_id_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs fourteen lookups one at a time, and id is assigned before each one, so a failing lookup
     * leaves id naming that view. Only the first missing view in this order is reported. For
     * example, if address is found but city is absent, the block stops at R.id.city and the
     * exception message ends with the full resource name of that id.
     */
    @NonNull
    public static AddressFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.address;
            EditText addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.city;
            TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) {
                break missingId;
            }

            id = R.id.click_city;
            LinearLayout clickCityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (clickCityLayout == null) {
                break missingId;
            }

            id = R.id.click_district;
            LinearLayout clickDistrictLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (clickDistrictLayout == null) {
                break missingId;
            }

            id = R.id.click_province;
            LinearLayout clickProvinceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (clickProvinceLayout == null) {
                break missingId;
            }

            id = R.id.contact_number;
            EditText contactNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contactNumberInput == null) {
                break missingId;
            }

            id = R.id.district;
            TextView districtText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (districtText == null) {
                break missingId;
            }

            id = R.id.dummy_spinner_city;
            LinearLayout dummySpinnerCityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dummySpinnerCityLayout == null) {
                break missingId;
            }

            id = R.id.dummy_spinner_district;
            LinearLayout dummySpinnerDistrictLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dummySpinnerDistrictLayout == null) {
                break missingId;
            }

            id = R.id.dummy_spinner_province;
            LinearLayout dummySpinnerProvinceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dummySpinnerProvinceLayout == null) {
                break missingId;
            }

            id = R.id.full_name;
            EditText fullNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (fullNameInput == null) {
                break missingId;
            }

            id = R.id.postal_code;
            EditText postalCodeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (postalCodeInput == null) {
                break missingId;
            }

            id = R.id.province;
            TextView provinceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (provinceText == null) {
                break missingId;
            }

            id = R.id.save;
            MyButton saveButton = (MyButton) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the root passed in to be
            // a LinearLayout, otherwise a ClassCastException is thrown here.
            return new AddressFormBinding((LinearLayout) rootView, addressInput, cityText,
                    clickCityLayout, clickDistrictLayout, clickProvinceLayout, contactNumberInput,
                    districtText, dummySpinnerCityLayout, dummySpinnerDistrictLayout,
                    dummySpinnerProvinceLayout, fullNameInput, postalCodeInput, provinceText,
                    saveButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable; it throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, in keeping with the @NonNull
        // contract of the field it would have filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
