/*
 * Robolectric tests that the password-reset, change-password and edit-profile forms reject bad
 * input on the device: each test fills a form wrongly, taps its button, checks the message shown,
 * waits, and then asks the backend whether anything changed. The shopper is signed in first so a
 * request that did go out would succeed.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.myaccount.user.ChangePasswordActivity;
import com.valnodor.digital.myaccount.user.EditProfileActivity;
import com.valnodor.digital.myaccount.user.PasswordTokenExpiredActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * The account forms' own rules: a field left empty or malformed gets its message on the form and
 * nothing reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFormRulesTest {
    @Rule
    public final AccountScreens backend = new AccountScreens();

    @Before
    public void setUp() throws Exception {
        backend.signIn(AccountScreens.EMAIL, AccountScreens.PASSWORD);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass points the caller's intent, which carries only extras, at the screen class in
        // the test application.
        return AccountScreens.open(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static String error(EditText field) {
        // The error is read from the field's grandparent, which must be its TextInputLayout;
        // another nesting throws ClassCastException.
        CharSequence error = ((TextInputLayout) field.getParent().getParent()).getError();
        return error == null ? null : error.toString();
    }

    /** Gives a request the form might have sent the time to reach the backend. */
    private static void settle() throws InterruptedException {
        // Half a second for a background request, then the main looper's queued tasks run so a
        // reply posted to the UI thread is handled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExpiredLinksEmailMustBeAnEmail() throws Exception {
        Activity screen = open(PasswordTokenExpiredActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText("not-an-email");
        screen.findViewById(R.id.cta_send_link).performClick();
        settle();
        assertEquals(screen.getString(R.string.error_invalid_email),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.til_email)).getError()));
        assertTrue("the form stays", screen.findViewById(R.id.cta_send_link).isShown());
        // No reset token exists for the account, so the malformed address never became a request.
        assertEquals(null, backend.server.mailedResetToken(AccountScreens.EMAIL));
    }

    @Test
    public void theCurrentPasswordIsRequiredAndLongEnough() throws Exception {
        Activity screen = open(ChangePasswordActivity.class, new Intent().putExtra("ARG_EMAIL", AccountScreens.EMAIL));
        EditText current = screen.findViewById(R.id.edit_text_current_password);
        ((EditText) screen.findViewById(R.id.edit_text_new_password)).setText("fresh-pass-42");
        ((EditText) screen.findViewById(R.id.edit_text_confirm_password)).setText("fresh-pass-42");
        View save = screen.findViewById(R.id.button_save);
        // Waits until save is enabled with both new password fields filled, before the first
        // click.
        Screens.waitFor(save::isEnabled);

        save.performClick();
        assertEquals(screen.getString(R.string.error_field_mandatory), String.valueOf(current.getError()));
        current.setText("abc");
        save.performClick();
        // Three characters is under the minimum of 6 named in the length message, so the second
        // click gets that error instead of the mandatory one.
        assertEquals(screen.getString(R.string.field_missing_length, screen.getString(R.string.current_password), 6),
                String.valueOf(current.getError()));
        settle();
        // The old password still signs in, so no change was sent.
        assertTrue(backend.signIn(AccountScreens.EMAIL, AccountScreens.PASSWORD) != null);
    }

    @Test
    public void aProfileNeedsItsNamesAndGender() throws Exception {
        Activity screen = open(EditProfileActivity.class, new Intent()
                .putExtra("ARG_FIRST_NAME", "Demo").putExtra("ARG_LAST_NAME", "Shopper").putExtra("ARG_EMAIL", AccountScreens.EMAIL));
        EditText firstName = screen.findViewById(R.id.editTextFirstName);
        // The first name is cleared and no gender is passed in the intent, so one click checks
        // both rules.
        firstName.setText("");
        screen.findViewById(R.id.buttonSave).performClick();
        assertEquals(screen.getString(R.string.error_field_mandatory), error(firstName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fieldErrorGender).getVisibility());
        settle();
        assertTrue(backend.call("GET", "v2.5/account/user", null).contains("\"first-name\":\"Demo\""));
    }
}
