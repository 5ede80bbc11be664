package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mobsandgeeks.saripaar.QuickRule;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.checkout.CheckoutActivity;
import com.valnodor.digital.checkout.shippingdetails.selfcollection.StationSelectionActivity;
import com.valnodor.digital.network.models.Cart;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import app.checkout.address.AddressFormContract;
import app.checkout.address.AddressFormViewModel;
import app.common.SessionPrefs;
import app.common.Validators;
import app.network.JsonRequestBodies;
import host.Screens;

/**
 * Shipping details: the address book (add, list, edit), the geocode lookups the per-country
 * forms make, the Singapore form's rules on empty and bad fields with the form's own messages,
 * and self-collect stations near a postal code. The screens: the Singapore
 * address form's messages and save, ShippingDetailsActivity's address book, a self-collect
 * station picked from checkout (the AlraRaFragment tab and StationSelectionActivity) that becomes
 * the cart's destination, and each other country's form kind filled through its lookups and saved.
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
        for (String name : new String[]{"José García", "Jean-Luc Picard", "O'Brien Shopper", "Émile Ébert"}) {
            field.setText(name);
            assertTrue(name, Validators.fullNameRule.isValid(field));
        }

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
        host.VisibleTap.assertShown(activity.findViewById(R.id.address_list));
    }

    /** The fragment a ViewPager2 page of the activity (or of a fragment) holds: FragmentStateAdapter tags it "f" + position. */
    private static Fragment page(FragmentManager fm, int position) {
        return fm.findFragmentByTag("f" + position);
    }

    /** The shown text view holding the text, under the root. */
    private static TextView text(View root, String text) {
        return text(root, text, true);
    }

    private static TextView text(View root, String text, boolean shown) {
        if (root instanceof TextView && (!shown || root.isShown()) && String.valueOf(((TextView) root).getText()).contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row showing the text: the nearest view holding a click listener. */
    private static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void selfCollectStationPickedOnTheScreensBecomesTheCartsDestination() throws Exception {
        backend.signIn();
        Cart cart = backend.newCart(1011, 1);
        FragmentActivity checkout = (FragmentActivity) CheckoutBackend.open(CheckoutActivity.class, new Intent(backend.app, CheckoutActivity.class));
        // The address section takes taps once the cart has loaded into it.
        View select = checkout.findViewById(R.id.select_button);
        Screens.waitFor(() -> select.isShown() && select.hasOnClickListeners());
        select.performClick();
        ShadowActivity.IntentForResult shipping = Shadows.shadowOf(checkout).getNextStartedActivityForResult();
        FragmentActivity details = (FragmentActivity) CheckoutBackend.open(ShippingDetailsActivity.class, shipping.intent);

        // The Singapore config offers self-collect as the second tab.
        TabLayout tabs = details.findViewById(R.id.tabs);
        Screens.waitFor(() -> tabs.isShown() && tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        Screens.waitFor(() -> page(details.getSupportFragmentManager(), 1) != null && page(details.getSupportFragmentManager(), 1).getView() != null);
        View collect = page(details.getSupportFragmentManager(), 1).requireView();
        collect.findViewById(R.id.choose_station_button).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(details).getNextStartedActivityForResult();
        assertEquals(StationSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The station picker: focusing the search opens the place search, a place lists the stations near it.
        FragmentActivity stations = (FragmentActivity) CheckoutBackend.open(StationSelectionActivity.class, pick.intent);
        SearchView search = stations.findViewById(R.id.search_view);
        search.findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        search.setQuery("Orchard", false);
        View root = stations.getWindow().getDecorView();
        Screens.waitFor(() -> text(root, "Orchard Road, Singapore") != null);
        tap(root, "Orchard Road, Singapore");
        Screens.waitFor(() -> text(root, "POPStation @ Orchard Gateway") != null);
        tap(root, "POPStation @ Orchard Gateway");
        View confirm = stations.findViewById(R.id.save);
        Screens.waitFor(confirm::isEnabled);
        confirm.performClick();
        assertTrue(stations.isFinishing());
        Shadows.shadowOf(details).receiveResult(pick.intent, Shadows.shadowOf(stations).getResultCode(), Shadows.shadowOf(stations).getResultIntent());

        // Back on the self-collect tab: the station is shown; the collector's details complete it.
        Screens.waitFor(() -> text(collect, "POPStation @ Orchard Gateway") != null);
        collect.findViewById(R.id.save_button).performClick();
        assertEquals(details.getString(R.string.checkout_required_first_name), String.valueOf(((EditText) collect.findViewById(R.id.first_name)).getError()));
        assertFalse(details.isFinishing());
        ((EditText) collect.findViewById(R.id.first_name)).setText("Demo");
        ((EditText) collect.findViewById(R.id.last_name)).setText("Shopper");
        ((EditText) collect.findViewById(R.id.mobile_phone)).setText("91234567");
        collect.findViewById(R.id.save_button).performClick();
        assertTrue(details.isFinishing());
        Shadows.shadowOf(checkout).receiveResult(shipping.intent, Shadows.shadowOf(details).getResultCode(), Shadows.shadowOf(details).getResultIntent());

        // The cart on the stand-in is now to be collected at that station, by that person.
        Screens.waitFor(() -> CheckoutBackend.shows(checkout, "277 Orchard Road"));
        Cart stored = CheckoutBackend.ok(backend.carts.getCart(cart.getToken()));
        assertEquals("503", stored.getAlraRaStationId());
        assertEquals("Shopper", stored.getAlraRaDetails().getLastName());
    }

    // ---- The per-country address forms (CheckoutFragments.forCountry), one test a form kind ----
    // AU and NZ share one kind for a new address (name, a street picked from the geocode
    // autocomplete, phone): AU stands for both. Their "enter address manually" full forms differ
    // (AU: state, then suburb; NZ: city, then suburb; each then looks up the postcode). HK picks a
    // district; ID a province, city and district, whose postcode is looked up; MY a postcode
    // looked up by its digits, which sets state and city; PH a province and city with the postcode
    // typed; TH a province and district, whose postcode is looked up. Singapore's form has its own
    // tests above.

    /** The address form for a new address in the country, opened as the address book's "add address" opens it. */
    private FragmentActivity addressForm(String country) throws IOException {
        backend.signIn();
        SessionPrefs.setCountryCode(country);
        return (FragmentActivity) CheckoutBackend.open(AddressFormActivity.class, new AddressFormContract().createIntent(backend.app,
                new AddressFormContract.AddressFormInput(country, null, true)));
    }

    private static Fragment shownForm(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The form's lookups (the activity's AddressFormViewModel), to wait for a list the form asked for. */
    private static AddressFormViewModel lookups(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(AddressFormViewModel.class);
    }

    private static void waitForList(Supplier<List<?>> list) throws InterruptedException {
        Screens.waitFor(() -> list.get() != null && !list.get().isEmpty());
        assertFalse("the lookup gave nothing", list.get() == null || list.get().isEmpty());
    }

    /** The position of the row showing the text in the picker's list, or -1. */
    private static int row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (text(adapter.getView(i, null, list), text, false) != null) return i;
        }
        return -1;
    }

    /** Taps the field's picker and picks the row showing the text from its search dialog (its tag). */
    private static void choose(FragmentActivity activity, int field, String tag, String text) throws InterruptedException {
        Fragment form = shownForm(activity);
        form.requireView().findViewById(field).performClick();
        Supplier<DialogFragment> dialog = () -> {
            Fragment f = form.getChildFragmentManager().findFragmentByTag(tag);
            if (f == null) f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return (DialogFragment) f;
        };
        Screens.waitFor(() -> dialog.get() != null && dialog.get().getView() != null
                && row(Screens.find(dialog.get().getView(), ListView.class), text) >= 0);
        assertNotNull(tag + " picker", dialog.get());
        pick(Screens.find(dialog.get().requireView(), ListView.class), text);
    }

    private static void pick(ListView list, String text) {
        int i = row(list, text);
        assertTrue("the picker lists " + text, i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Saves the form and returns the address the stand-in then holds for the country. */
    private UserAddress save(Activity form, String country) throws Exception {
        form.findViewById(R.id.save).performClick();
        Screens.waitFor(form::isFinishing);
        assertTrue("the form closes once the address is saved", form.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        List<UserAddress> stored = CheckoutBackend.ok(backend.addresses.getUserAddresses(country));
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    /** An Australian address form with a name, a phone and the street "1 Crown Street" picked from the suggestions. */
    private FragmentActivity formWithCrownStreetPicked() throws Exception {
        FragmentActivity form = addressForm("AU");
        type(form, R.id.first_name, "Demo");
        type(form, R.id.last_name, "Shopper");
        type(form, R.id.contact_number, "+61 412345678");
        AutoCompleteTextView street = form.findViewById(R.id.address);
        street.requestFocus();
        street.setText("Crown");
        Screens.waitFor(() -> street.getAdapter().getCount() > 1);
        // The suggestions drop down under the field; the user taps the street.
        street.showDropDown();
        android.widget.ListPopupWindow popup = (android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(street, "mPopup");
        assertTrue(popup.isShowing());
        pick(popup.getListView(), "1 Crown Street");
        return form;
    }

    @Test
    public void australianFormTakesTheStreetFromTheAutocomplete() throws Exception {
        FragmentActivity form = formWithCrownStreetPicked();
        UserAddress saved = save(form, "Australia");
        assertEquals("1 Crown Street", saved.getAddress1());
        assertEquals("Sydney", saved.getCity());
        assertEquals("NSW", saved.getState());
        assertEquals("2010", saved.getPostalCode());
        assertEquals("412345678", saved.getMobilePhone());
    }

    @Test
    public void australianStreetTypedOverAPickedSuggestionNeedsANewPick() throws Exception {
        FragmentActivity form = formWithCrownStreetPicked();
        AutoCompleteTextView street = form.findViewById(R.id.address);
        assertTrue(form.findViewById(R.id.save).isEnabled());

        // The user then types another address over the picked one and taps save.
        street.setText("10 Brunswick Street");
        assertFalse("the picked street no longer stands for the field", form.findViewById(R.id.save).isEnabled());
        form.findViewById(R.id.save).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        assertTrue(CheckoutBackend.ok(backend.addresses.getUserAddresses("Australia")).isEmpty());
    }

    @Test
    public void australianSuggestionsChangeOnlyWhenTheDropdownIsTold() throws Exception {
        FragmentActivity form = addressForm("AU");
        AutoCompleteTextView street = form.findViewById(R.id.address);
        street.requestFocus();
        street.setText("Crown");
        Screens.waitFor(() -> street.getAdapter().getCount() == 2);
        street.showDropDown();
        // The user types on while the dropdown shows. Android looks the text up on the filter's
        // own thread (Robolectric runs filters on the caller's thread), so the test does so too.
        android.widget.Filter filter = ((android.widget.Filterable) street.getAdapter()).getFilter();
        Thread lookup = new Thread(() -> filter.filter("Street"));
        lookup.start();
        lookup.join();
        assertEquals("the rows the dropdown was told of, until the UI thread takes the new ones", 2, street.getAdapter().getCount());
        Screens.waitFor(() -> street.getAdapter().getCount() == 3);
        assertEquals(3, street.getAdapter().getCount());
    }

    /** The street search's "enter address manually" link, which swaps in the country's full form. */
    private static void enterManually(FragmentActivity form) {
        Fragment search = shownForm(form);
        form.findViewById(R.id.try_full_form).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the full form replaces the street search", shownForm(form) != search);
    }

    @Test
    public void australianFullFormPicksStateAndSuburbAndLooksUpThePostcode() throws Exception {
        FragmentActivity form = addressForm("AU");
        enterManually(form);
        waitForList(() -> lookups(form).getProvinces().getValue());
        choose(form, R.id.click_state, "state", "VIC");
        waitForList(() -> lookups(form).getCities().getValue());
        choose(form, R.id.click_suburb, "suburb", "Melbourne");
        EditText postcode = form.findViewById(R.id.postal_code);
        Screens.waitFor(() -> "3065".equals(postcode.getText().toString()));
        type(form, R.id.first_name, "Demo");
        type(form, R.id.last_name, "Shopper");
        type(form, R.id.address, "10 Brunswick Street");
        type(form, R.id.contact_number, "+61 412345678");
        UserAddress saved = save(form, "Australia");
        assertEquals("VIC", saved.getState());
        assertEquals("Melbourne", saved.getCity());
        assertEquals("3065", saved.getPostalCode());
    }

    @Test
    public void newZealandFullFormPicksCityAndSuburbAndLooksUpThePostcode() throws Exception {
        FragmentActivity form = addressForm("NZ");
        enterManually(form);
        waitForList(() -> lookups(form).getCities().getValue());
        choose(form, R.id.click_city, "city", "Wellington");
        waitForList(() -> lookups(form).getProvinces().getValue());
        choose(form, R.id.click_suburb, "suburb", "Wellington");
        EditText postcode = form.findViewById(R.id.postal_code);
        Screens.waitFor(() -> "6011".equals(postcode.getText().toString()));
        type(form, R.id.first_name, "Demo");
        type(form, R.id.last_name, "Shopper");
        type(form, R.id.address, "5 Cuba Street");
        type(form, R.id.contact_number, "+64 211234567");
        UserAddress saved = save(form, "New Zealand");
        assertEquals("Wellington", saved.getCity());
        assertEquals("6011", saved.getPostalCode());
        assertEquals("211234567", saved.getMobilePhone());
    }

    @Test
    public void hongKongFormPicksTheDistrict() throws Exception {
        FragmentActivity form = addressForm("HK");
        waitForList(() -> lookups(form).getDistricts().getValue());
        choose(form, R.id.click_district, "district", "Wan Chai");
        type(form, R.id.full_name, "Tai Man Chan");
        type(form, R.id.address, "1 Queen's Road East");
        type(form, R.id.contact_number, "+852 91234567");
        UserAddress saved = save(form, "Hong Kong SAR");
        assertEquals("Wan Chai", saved.getAddress2());
        assertEquals("Chan", saved.getLastName());
        assertEquals("91234567", saved.getMobilePhone());
    }

    @Test
    public void indonesianFormLooksUpThePostcodeOfTheDistrict() throws Exception {
        FragmentActivity form = addressForm("ID");
        waitForList(() -> lookups(form).getProvinces().getValue());
        choose(form, R.id.click_province, "province", "DKI Jakarta");
        waitForList(() -> lookups(form).getCities().getValue());
        choose(form, R.id.click_city, "city", "Jakarta Selatan");
        waitForList(() -> lookups(form).getDistricts().getValue());
        choose(form, R.id.click_district, "district", "Setiabudi");
        EditText postcode = form.findViewById(R.id.postal_code);
        Screens.waitFor(() -> "12910".equals(postcode.getText().toString()));
        type(form, R.id.full_name, "Demo Shopper");
        type(form, R.id.address, "Jalan Rasuna Said 1");
        type(form, R.id.contact_number, "+62 81234567890");
        UserAddress saved = save(form, "Indonesia");
        assertEquals("12910", saved.getPostalCode());
        assertEquals("Jakarta Selatan", saved.getCity());
        assertEquals("DKI Jakarta", saved.getState());
        assertEquals("Setiabudi", saved.getAddress2());
    }

    @Test
    public void malaysianFormFillsStateAndCityFromThePostcode() throws Exception {
        FragmentActivity form = addressForm("MY");
        waitForList(() -> lookups(form).getProvinces().getValue());
        form.findViewById(R.id.postal_code).performClick();
        Supplier<DialogFragment> dialog = () -> (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("postal_code");
        Screens.waitFor(() -> dialog.get() != null && dialog.get().getView() != null);
        // The picker searches the typed digits after a second's pause.
        Screens.find(dialog.get().requireView(), SearchView.class).setQuery("4600", false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView codes = Screens.find(dialog.get().requireView(), ListView.class);
        Screens.waitFor(() -> row(codes, "46000") >= 0);
        pick(codes, "46000");
        Screens.waitFor(() -> CheckoutBackend.shows(form, "Petaling Jaya"));
        type(form, R.id.full_name, "Nur Aisyah Ali");
        type(form, R.id.address, "1 Jalan Templer");
        type(form, R.id.contact_number, "+60 123456789");
        UserAddress saved = save(form, "Malaysia");
        assertEquals("46000", saved.getPostalCode());
        assertEquals("Selangor", saved.getState());
        assertEquals("Petaling Jaya", saved.getCity());
    }

    @Test
    public void philippineFormPicksProvinceAndCity() throws Exception {
        FragmentActivity form = addressForm("PH");
        waitForList(() -> lookups(form).getProvinces().getValue());
        choose(form, R.id.click_province, "province", "Metro Manila");
        waitForList(() -> lookups(form).getCities().getValue());
        choose(form, R.id.click_city, "city", "Taguig");
        type(form, R.id.full_name, "Juan Dela Cruz");
        type(form, R.id.address, "5th Avenue, Bonifacio Global City");
        type(form, R.id.postal_code, "1634");
        type(form, R.id.contact_number, "+63 9171234567");
        UserAddress saved = save(form, "Philippines");
        assertEquals("Taguig", saved.getCity());
        assertEquals("Metro Manila", saved.getState());
        assertEquals("1634", saved.getPostalCode());
    }

    @Test
    public void thaiFormLooksUpThePostcodeOfTheDistrict() throws Exception {
        FragmentActivity form = addressForm("TH");
        waitForList(() -> lookups(form).getProvinces().getValue());
        choose(form, R.id.click_province, "province", "Bangkok");
        waitForList(() -> lookups(form).getDistricts().getValue());
        choose(form, R.id.click_district, "district", "Watthana");
        EditText postcode = form.findViewById(R.id.postal_code);
        Screens.waitFor(() -> "10110".equals(postcode.getText().toString()));
        type(form, R.id.full_name, "Somchai Jaidee");
        type(form, R.id.address, "99 Sukhumvit Road");
        type(form, R.id.contact_number, "+66 812345678");
        UserAddress saved = save(form, "Thailand");
        assertEquals("10110", saved.getPostalCode());
        assertEquals("Watthana", saved.getCity());
        assertEquals("Bangkok", saved.getState());
    }

    @Test
    public void leavingARequiredFieldEmptyShowsEachFormsMessage() throws Exception {
        backend.signIn();
        for (String country : new String[]{"AU", "NZ", "HK", "ID", "MY", "PH", "TH"}) {
            SessionPrefs.setCountryCode(country);
            Activity form = CheckoutBackend.open(AddressFormActivity.class, new AddressFormContract().createIntent(backend.app,
                    new AddressFormContract.AddressFormInput(country, null, true)));
            // The user passes through a required field without typing and moves on: the first
            // name on the street-search forms (AU, NZ), the address on the others.
            boolean streetSearch = country.equals("AU") || country.equals("NZ");
            int field = streetSearch ? R.id.first_name : R.id.address;
            form.findViewById(field).requestFocus();
            form.findViewById(streetSearch ? R.id.last_name : R.id.full_name).requestFocus();
            assertEquals(country, form.getString(streetSearch ? R.string.checkout_required_first_name : R.string.checkout_required_address),
                    error(form, field));
        }
    }
}
