package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.AlraRaStation;
import com.valnodor.digital.network.models.Geocode;
import com.valnodor.digital.network.models.UserAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import app.common.Validators;
import app.network.JsonRequestBodies;

/**
 * Job 2, shipping details: the address book (add, list, edit), the geocode lookups the per-country
 * forms make, the Singapore form's rules on empty and bad fields with the form's own messages,
 * and self-collect stations near a postal code. The screen test opens ShippingDetailsActivity on the address book once it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingDetailsJobTest {
    private CheckoutBackend backend;

    @Before
    public void setUp() throws IOException {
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

    @Test
    public void addressBookScreenListsTheAddresses() throws IOException {
        Class<? extends Activity> screen = CheckoutBackend.screen("com.valnodor.digital.checkout.shippingdetails.ShippingDetailsActivity");
        backend.signIn();
        backend.newCart(1011, 1);
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567"))));
        // The app opens it through ShippingDetailsContract, which always puts the shopper's email extra.
        Activity activity = CheckoutBackend.open(screen, new Intent(backend.app, screen).putExtra("extra_email", CheckoutBackend.EMAIL));
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "10 Bayfront Avenue"));
        assertNotNull(activity);
    }
}
