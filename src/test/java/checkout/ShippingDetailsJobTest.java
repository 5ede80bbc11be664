package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;
import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.checkout.shippingdetails.ShippingDetailsActivity;
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity;
import com.valnodor.digital.network.models.AlraRaStation;
import com.valnodor.digital.network.models.Geocode;
import com.valnodor.digital.network.models.UserAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;

import app.checkout.address.AddressFormContract;
import app.common.Validators;
import app.network.JsonRequestBodies;

/**
 * Job 2, shipping details: the address book (add, list, edit), the geocode lookups the per-country
 * forms make, the Singapore form's rules on empty and bad fields with the form's own messages,
 * and self-collect stations near a postal code. The screens: the Singapore
 * address form's messages and save, ShippingDetailsActivity's address book.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingDetailsJobTest {
    private CheckoutBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CheckoutBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addressBookGeocodesAndStations() throws IOException {
        backend.signIn();
        UserAddress saved = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "238801", "391 Orchard Road", "#05-01", "91234567"))));
        UserAddress edited = CheckoutBackend.ok(backend.addresses.updateUserAddress(saved.getId(), JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "238801", "391 Orchard Road", "#06-02", "91234567"))));
        assertEquals("#06-02", edited.getAddress2());
        boolean listed = false;
        for (UserAddress a : CheckoutBackend.ok(backend.addresses.getUserAddresses("Singapore"))) {
            listed |= saved.getId().equals(a.getId()) && "#06-02".equals(a.getAddress2());
        }
        assertTrue("the edited address is in the address book", listed);

        // The Singapore form fills the street from the postal code, and its picker autocompletes.
        List<Geocode> byCode = CheckoutBackend.ok(backend.geocodes.getGeocodeByPostalCode("SG", "018956"));
        assertEquals("10 Bayfront Avenue", byCode.get(0).getStreetAddress());
        boolean orchard = false;
        for (Geocode g : CheckoutBackend.ok(backend.geocodes.autocompleteGeocode("SG", "Orchard", 30, 5))) {
            orchard |= "238801".equals(g.getPostalCode());
        }
        assertTrue(orchard);

        // Self-collect: the nearest station comes first.
        List<AlraRaStation> stations = CheckoutBackend.ok(backend.orders.searchAlraRaStations("048618", 1.2838, 103.8511));
        assertEquals("POPStation @ Raffles Place", stations.get(0).getName());
    }

    @Test
    public void emptyAndBadFieldsGetTheFormsMessages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        // The Singapore form's rules (SgAddressFormFragment.setupListeners).
        QuickRule<EditText> address = new Validators.RequiredRule<>(activity.getString(R.string.checkout_required_address), 0);
        assertFalse(address.isValid(field));
        assertEquals(activity.getString(R.string.checkout_required_address), address.getMessage(activity));

        field.setText("Demo");
        assertFalse("a full name needs two words", Validators.fullNameRule.isValid(field));
        assertEquals(activity.getString(R.string.checkout_required_full_name), Validators.fullNameRule.getMessage(activity));
        field.setText("Demo Shopper");
        assertTrue(Validators.fullNameRule.isValid(field));

        field.setText("1234");
        assertFalse("not a Singapore mobile number", Validators.mobileRule.isValid(field));
        assertEquals(activity.getString(R.string.checkout_required_phone), Validators.mobileRule.getMessage(activity));
        field.setText("91234567");
        assertTrue(Validators.mobileRule.isValid(field));
    }

    private static String error(Activity form, int field) {
        return String.valueOf(((TextInputLayout) form.findViewById(field).getParent().getParent()).getError());
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void singaporeFormGivesItsMessagesThenSavesTheAddress() throws IOException {
        backend.signIn();
        // The address book's "add address" opens it through AddressFormContract.
        Activity form = CheckoutBackend.open(AddressFormActivity.class, new AddressFormContract().createIntent(backend.app,
                new AddressFormContract.AddressFormInput("SG", null, true)));
        form.findViewById(R.id.save_button).performClick();
        assertEquals(form.getString(R.string.checkout_required_full_name), error(form, R.id.full_name));
        assertEquals(form.getString(R.string.checkout_required_postal_code), error(form, R.id.postal_code));
        assertEquals(form.getString(R.string.checkout_required_address), error(form, R.id.address_line1));
        assertEquals(form.getString(R.string.checkout_required_phone), error(form, R.id.mobile));
        assertFalse(form.isFinishing());

        type(form, R.id.full_name, "Demo Shopper");
        type(form, R.id.postal_code, "238801");
        type(form, R.id.address_line1, "391 Orchard Road");
        type(form, R.id.floor_unit, "#05-01");
        // The field keeps its "+65 " prefix; the number is typed after it.
        type(form, R.id.mobile, "+65 91234567");
        form.findViewById(R.id.save_button).performClick();
        CheckoutBackend.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        boolean saved = false;
        for (UserAddress a : CheckoutBackend.ok(backend.addresses.getUserAddresses("Singapore"))) {
            saved |= "391 Orchard Road".equals(a.getAddress1()) && "91234567".equals(a.getMobilePhone());
        }
        assertTrue("the address is in the address book", saved);
    }

    @Test
    public void addressBookScreenListsTheAddresses() throws IOException {
        backend.signIn();
        backend.newCart(1011, 1);
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567"))));
        // The app opens it through ShippingDetailsContract, which always puts the shopper's email extra.
        Activity activity = CheckoutBackend.open(ShippingDetailsActivity.class, new Intent(backend.app, ShippingDetailsActivity.class).putExtra("extra_email", CheckoutBackend.EMAIL));
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "10 Bayfront Avenue"));
        assertNotNull(activity);
    }
}
