/*
 * Robolectric tests of the account details page in MyAccountActivity. Setup signs the shopper in,
 * posts two shipping addresses, opens the page by its destination and waits for it to be shown;
 * each test then acts as a user would and checks both the screen and what the backend stored, read
 * back with AccountScreens.call.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.valnodor.digital.R;
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity;
import com.valnodor.digital.myaccount.MyAccountActivity;
import com.valnodor.digital.myaccount.user.EditProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Screens;

/**
 * Account details, opened from My Account: the profile as the backend has it and its
 * edit, the saved addresses (at most 2) and the saved cards, each deleted after the user confirms,
 * and the add row under the addresses that opens the address form.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsJobTest {
    /**
     * AccountScreens as a rule: before each test it clears the session prefs and starts a backend,
     * and after it runs queued work and stops the server.
     */
    @Rule
    public final AccountScreens backend = new AccountScreens();
    private MyAccountActivity screen;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first because it stores the token that call sends as Authorization, so the
        // address posts below are made for this shopper.
        backend.signIn(AccountScreens.EMAIL, AccountScreens.PASSWORD);
        backend.call("POST", "v2.5/user_addresses", address("Home", "1 Orchard Road"));
        backend.call("POST", "v2.5/user_addresses", address("Office", "8 Marina View"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        screen = AccountScreens.open(MyAccountActivity.class,
                MyAccountActivity.IntentFactory.createIntentWithDestination(from, "PAGE_ACCOUNT_DETAIL"));
        // Waits until the edit-profile button exists and is shown, so each test starts on a
        // laid-out page.
        Screens.waitFor(() -> screen.findViewById(R.id.buttonEditProfile) != null
                && screen.findViewById(R.id.buttonEditProfile).isShown());
    }

    private static String address(String firstName, String line1) {
        // A JSON:API style create body for a shipping address; only the first name and first
        // address line vary, and the tests find rows by that line.
        return "{\"data\":{\"type\":\"user_addresses\",\"attributes\":{\"type\":\"ShippingAddress\",\"first_name\":\"" + firstName
                + "\",\"last_name\":\"Shopper\",\"postal_code\":\"238801\",\"address_1\":\"" + line1
                + "\",\"country\":\"Singapore\",\"mobile_phone\":\"91234567\"}}}";
    }

    private int stored(String path) throws Exception {
        // Size of the data array of a GET reply: the backend's own count, independent of what the
        // list shows.
        return JsonParser.parseString(backend.call("GET", path, null)).getAsJsonObject().getAsJsonArray("data").size();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theProfileIsShownAndEdited() throws Exception {
        assertTrue(AccountScreens.shows(screen, AccountScreens.EMAIL));
        assertTrue(AccountScreens.shows(screen, "Demo"));
        assertTrue(AccountScreens.shows(screen, "Shopper"));

        AccountScreens.tap(screen, R.id.buttonEditProfile);
        // Robolectric does not launch the started activity; its intent is taken from the shadow
        // and follow opens it.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), started.getComponent().getClassName());
        Activity edit = AccountScreens.follow(started);
        EditText firstName = edit.findViewById(R.id.editTextFirstName);
        assertEquals("Demo", firstName.getText().toString());
        AccountScreens.type(edit, R.id.editTextFirstName, "Dana");
        ((RadioButton) edit.findViewById(R.id.radioFemale)).setChecked(true);
        AccountScreens.tap(edit, R.id.buttonSave);
        Screens.waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertTrue(backend.call("GET", "v2.5/account/user", null).contains("\"first-name\":\"Dana\""));
    }

    @Test
    public void aSavedAddressIsDeletedAfterConfirmingAndOneIsAdded() throws Exception {
        RecyclerView list = AccountScreens.shown(screen, R.id.address_list);
        // Count 2 here is the two addresses with no add row; after one delete, count 2 is one
        // address plus the add row.
        assertEquals("two addresses and no add row", 2, AccountScreens.count(list));
        assertTrue(AccountScreens.rowWith(list, "1 Orchard Road") != null);

        // shownRow searches only laid-out children, so the remove icon tapped is one the user
        // could see.
        AccountScreens.tap(AccountScreens.shownRow(screen, list, "8 Marina View").findViewById(R.id.remove_icon));
        confirm();
        // The row leaving the list and the stored count dropping from 2 to 1 are checked
        // separately.
        Screens.waitFor(() -> AccountScreens.rowWith(list, "8 Marina View") == null);
        assertEquals(1, stored("v2.5/user_addresses"));
        assertTrue(AccountScreens.rowWith(list, "1 Orchard Road") != null);
        assertEquals("one address and the add row", 2, AccountScreens.count(list));

        AccountScreens.tap(AccountScreens.shownRow(screen, list, screen.getString(R.string.account_cta_add_new_address)));
        assertEquals(AddressFormActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedCardIsDeletedAfterConfirming() throws Exception {
        RecyclerView list = AccountScreens.shown(screen, R.id.card_list);
        // No card is posted in setUp, so both saved cards come from the backend as it starts.
        assertEquals(2, AccountScreens.count(list));

        AccountScreens.tap(AccountScreens.shownRow(screen, list, "4444").findViewById(R.id.remove));
        confirm();
        Screens.waitFor(() -> AccountScreens.rowWith(list, "4444") == null);
        assertEquals(1, stored("v2.5/payments/adyen/tokenized_cards"));
        assertTrue(AccountScreens.rowWith(list, "1111") != null);
    }
}
