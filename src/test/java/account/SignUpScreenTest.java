/*
 * Walks SignInActivity from an unknown email to the sign-up form and submits it. On the way it
 * checks the birth-date picker, the live password rule hints and the preselected calling code. It
 * also checks that the new account reaches both the caller's result and the backend. A second test
 * recreates the activity while the date picker is open and checks that a date picked afterwards
 * lands in the new activity's field. Both tests reach the form the same way: type the email,
 * continue, tap sign-up, and wait for each next view to exist.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnodor.digital.R;
import com.valnodor.digital.login.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Sign-up through the sign-in screen: an unknown email goes on to sign-up, the password
 * rules answer while the password is typed, and the new account's token goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreenTest {
    /**
     * Test backend; after sign-up it is asked for the stored user to confirm what was saved.
     */
    @Rule
    public final AccountScreens backend = new AccountScreens();

    /**
     * The unknown email leads to cta_sign_up, which opens the form holding cta_create_my_account;
     * each step waits until its next view exists.
     */
    @Test
    public void aNewEmailSignsUpWithLivePasswordRules() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SignInActivity screen = AccountScreens.open(SignInActivity.class, SignInActivity.Companion.createIntent(from, null));
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText("new.shopper@example.com");
        screen.findViewById(R.id.cta_continue).performClick();
        Screens.waitFor(() -> screen.findViewById(R.id.cta_sign_up) != null);
        AccountScreens.tap(screen, R.id.cta_sign_up);
        Screens.waitFor(() -> screen.findViewById(R.id.cta_create_my_account) != null);

        AccountScreens.type(screen, R.id.edit_text_first_name, "New");
        AccountScreens.type(screen, R.id.edit_text_last_name, "Shopper");
        screen.findViewById(R.id.edit_text_date).performClick();
        // Tapping the date field opens a DatePickerDialog, which is waited for as the latest
        // dialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 1995, 4, 5 is 5 May 1995.
        picker.updateDate(1995, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> ((EditText) screen.findViewById(R.id.edit_text_date)).length() > 0);
        // The picked day and month both render as 05, and the field's whole text must equal
        // exactly "05".
        assertEquals("05", ((EditText) screen.findViewById(R.id.edit_text_date)).getText().toString());

        // "short" has 5 characters, fewer than 8, so the rule hint "At least 8 characters" should
        // show while typing.
        EditText password = AccountScreens.type(screen, R.id.edit_text_password, "short");
        Screens.waitFor(() -> AccountScreens.shows(screen, "At least 8 characters"));
        assertTrue("the rules answer as the password is typed", AccountScreens.shows(screen, "At least 8 characters"));
        // The phone prefix list comes from the app's assets; the shop's country is preselected.
        assertEquals("+65", ((android.widget.Spinner) screen.findViewById(R.id.spinner_country_code)).getSelectedItem());
        ((EditText) screen.findViewById(R.id.edit_text_phone_number)).setText("91234567");
        // The valid password replaces the short one in the same field, and the confirm field gets
        // the same value.
        password.setText("good-pass-42");
        AccountScreens.type(screen, R.id.edit_text_confirm_password, "good-pass-42");
        // A fixed two-second wall-clock pause gives the rules time to answer; no view state is
        // polled. The terms box is ticked after it, right before submitting.
        long rulesAnswered = System.currentTimeMillis() + 2000;
        Screens.waitFor(() -> System.currentTimeMillis() > rulesAnswered);
        ((CheckBox) screen.findViewById(R.id.check_box_tnc)).setChecked(true);

        AccountScreens.tap(screen, R.id.cta_create_my_account);
        // The screen finishes with RESULT_OK, and its "token" extra must equal the token saved in
        // SessionPrefs.
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("token"), SessionPrefs.getAuthToken());
        String user = backend.call("GET", "v2.5/account/user", null);
        assertTrue(user.contains("\"email\":\"new.shopper@example.com\""));
        // The raw user JSON must hold the email and the +65 calling code that was preselected;
        // this assertion prints the whole body if it fails.
        assertTrue(user, user.contains("\"country-calling-code\":\"+65\""));
    }

    /**
     * Uses its own ActivityController instead of AccountScreens.open so that the activity can be
     * recreated, as on a rotation.
     */
    @Test
    public void aBirthDatePickedAfterTheScreenTurnsIsKept() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        org.robolectric.android.controller.ActivityController<SignInActivity> controller =
                Robolectric.buildActivity(SignInActivity.class, SignInActivity.Companion.createIntent(from, null)).setup();
        SignInActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText("new.shopper@example.com");
        screen.findViewById(R.id.cta_continue).performClick();
        Screens.waitFor(() -> screen.findViewById(R.id.cta_sign_up) != null);
        AccountScreens.tap(screen, R.id.cta_sign_up);
        Screens.waitFor(() -> screen.findViewById(R.id.cta_create_my_account) != null);
        screen.findViewById(R.id.edit_text_date).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The open picker is remembered so that the wait after the recreation can tell a newly
        // shown picker from this one.
        DatePickerDialog before = (DatePickerDialog) ShadowDialog.getLatestDialog();

        // The screen turns while the picker is open; the date is picked on the new screen.
        controller.recreate();
        // After recreate, controller.get() returns the new activity; the old screen is not used
        // again.
        Activity turned = controller.get();
        // Waits for a DatePickerDialog that differs from the remembered one, meaning the picker
        // was shown again for the new activity.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> ((EditText) turned.findViewById(R.id.edit_text_date)).length() > 0);
        // The date lands in the new activity's field, again as exactly "05".
        assertEquals("05", ((EditText) turned.findViewById(R.id.edit_text_date)).getText().toString());
    }
}
