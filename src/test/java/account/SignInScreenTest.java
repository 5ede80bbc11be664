/*
 * Exercises SignInActivity against the test backend of the AccountScreens rule, starting each test
 * from a freshly opened screen in setUp. Tests type into fields and tap buttons. They then wait
 * for a view to appear, for the navigation graph's current destination to change or for the
 * activity to finish, and read the outcome from the shadow's result code and result intent. error
 * reads a field's message from its enclosing TextInputLayout, and destination reports where the
 * nav controller stands. That is how the branching flows after the email step are told apart.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.login.SignInActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Sign-in through the sign-in screen and its navigation graph: the entered email of an
 * online account leads to the password step, a wrong password gets the backend's answer, the
 * right one hands the session token back to the caller; a loyalty record only leads to card
 * activation (with its scanned card number) and an unknown email to sign-up; an insecure
 * (migrated) account is asked to reset its password, and the password step's "forgot password"
 * mails a reset link; an empty or malformed email gets the form's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {
    /**
     * Test backend; call reads the signed-in user and server exposes the reset tokens recorded as
     * mailed.
     */
    @Rule
    public final AccountScreens backend = new AccountScreens();
    /**
     * Reassigned by tests that open a second sign-in screen; enterEmail and the waits always act
     * on whatever screen holds.
     */
    private SignInActivity screen;

    /**
     * Every test starts on a fresh sign-in screen opened from a bare activity, with null passed as
     * createIntent's second argument.
     */
    @Before
    public void setUp() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        screen = AccountScreens.open(SignInActivity.class, SignInActivity.Companion.createIntent(from, null));
    }

    /**
     * The error text is stored on the TextInputLayout two parents above the field, so the cast
     * relies on that nesting; it returns null while no error is set.
     */
    private static String error(EditText field) {
        CharSequence error = ((TextInputLayout) field.getParent().getParent()).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Types the email and taps continue; the field is returned so that tests can read its error
     * afterwards.
     */
    private EditText enterEmail(String email) {
        EditText field = AccountScreens.type(screen, R.id.edit_text_email, email);
        AccountScreens.tap(screen, R.id.cta_continue);
        return field;
    }

    /**
     * A wrong password first gets the backend's message and keeps the screen open; then the right
     * one finishes the screen with the session token.
     */
    @Test
    public void anAccountSignsInWithItsPassword() throws Exception {
        enterEmail(AccountScreens.EMAIL);
        // The password step only exists after the email has been checked, so its field is looked
        // up until it is there.
        Screens.waitFor(() -> screen.findViewById(R.id.edit_text_password) != null);
        EditText password = AccountScreens.type(screen, R.id.edit_text_password, "not-the-password");
        AccountScreens.tap(screen, R.id.cta_sign_in);
        Screens.waitFor(() -> error(password) != null);
        assertEquals("The email or password is incorrect.", error(password));
        assertFalse(screen.isFinishing());

        password.setText(AccountScreens.PASSWORD);
        screen.findViewById(R.id.cta_sign_in).performClick();
        // On success the screen finishes with RESULT_OK, and its "token" extra must equal the
        // token saved in SessionPrefs.
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String token = shadowOf(screen).getResultIntent().getStringExtra("token");
        assertEquals(token, SessionPrefs.getAuthToken());
        // The regex keeps only the first-name value of the raw user JSON, e.g.
        // {"first-name":"Demo",...} becomes Demo.
        assertEquals("Demo", backend.call("GET", "v2.5/account/user", null).replaceAll(".*\"first-name\":\"([^\"]*)\".*", "$1"));
    }

    /**
     * Id of the current destination of the nav graph hosted in my_nav_host_fragment, compared with
     * the graph's fragment ids.
     */
    private int destination(SignInActivity activity) {
        return Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Each email leads away from identifyUserFragment; the test waits for that move and then
     * checks which fragment was reached.
     */
    @Test
    public void aLoyaltyRecordLeadsToCardActivationAndANewEmailToSignUp() throws Exception {
        enterEmail("member@example.com");
        Screens.waitFor(() -> destination(screen) != R.id.identifyUserFragment);
        assertEquals(R.id.cardVerifyFragment, destination(screen));
        // The card is scanned: the scanner's result fills the card number and submits it.
        AccountScreens.tap(screen, R.id.scan);
        // Tapping scan starts the barcode scanner activity, which is recognised by its class name.
        android.content.Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.valnodor.digital.views.activities.BarcodeScanActivity", scanner.getComponent().getClassName());
        // receiveResult hands the screen a RESULT_OK result with the barcode extra without running
        // the scanner.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new android.content.Intent().putExtra("barcode", "8800200002"));
        Screens.waitFor(() -> destination(screen) == R.id.cardSignUpFragment);
        AccountScreens.shown(screen, R.id.cta_activate_my_account);

        // A second sign-in screen replaces screen, so the unknown email starts from the email step
        // rather than inside the card flow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        screen = AccountScreens.open(SignInActivity.class, SignInActivity.Companion.createIntent(from, null));
        enterEmail("someone.new@example.com");
        Screens.waitFor(() -> destination(screen) != R.id.identifyUserFragment);
        assertEquals(R.id.preSignUpFragment, destination(screen));
    }

    @Test
    public void anInsecureAccountIsAskedToResetItsPassword() throws Exception {
        enterEmail("legacy@example.com");
        Screens.waitFor(() -> screen.findViewById(R.id.edit_text_password) != null);
        ((EditText) screen.findViewById(R.id.edit_text_password)).setText("old-pass-1");
        screen.findViewById(R.id.cta_sign_in).performClick();
        // The legacy account's sign-in goes to resetPasswordFragment instead of finishing.
        Screens.waitFor(() -> destination(screen) == R.id.resetPasswordFragment);
        assertEquals(R.id.resetPasswordFragment, destination(screen));
        String told = "For your security, please set a new password for your account.";
        Screens.waitFor(() -> AccountScreens.shows(screen, told));
        assertTrue(AccountScreens.shows(screen, told));
        // Unlike a normal sign-in, the activity stays open on the reset step.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        enterEmail(AccountScreens.EMAIL);
        // The forgot-password link belongs to the password step, so it only appears after the
        // email was accepted.
        Screens.waitFor(() -> screen.findViewById(R.id.link_forgot_password) != null);
        AccountScreens.tap(screen, R.id.link_forgot_password);
        Screens.waitFor(() -> screen.findViewById(R.id.cta_send_reset_link) != null);
        // The reset form arrives prefilled with the email typed on the first step.
        assertEquals(AccountScreens.EMAIL, ((EditText) screen.findViewById(R.id.edit_text_email)).getText().toString());

        AccountScreens.tap(screen, R.id.cta_send_reset_link);
        String sent = "If an account exists for this email, we have sent a link to reset the password.";
        Screens.waitFor(() -> AccountScreens.shows(screen, sent));
        assertTrue(AccountScreens.shows(screen, sent));
        assertNotNull(backend.server.mailedResetToken(AccountScreens.EMAIL));
    }

    /**
     * With CHECKOUT_EXTRA set to true the screen offers continuing as a guest; the guest email is
     * handed back instead of a token.
     */
    @Test
    public void aShopperAtCheckoutContinuesAsGuest() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        screen = AccountScreens.open(SignInActivity.class,
                SignInActivity.Companion.createIntent(from, null).putExtra(SignInActivity.CHECKOUT_EXTRA, true));
        AccountScreens.shown(screen, R.id.cta_continue);
        // The guest option is found by its visible string inside the decor view rather than by id.
        AccountScreens.tap(host.Screens.shownText(screen.getWindow().getDecorView(), screen.getString(R.string.cta_continue_as_guest)));
        Screens.waitFor(() -> destination(screen) == R.id.guestEmailFragment);
        AccountScreens.type(screen, R.id.edit_text_email, "guest.shopper@example.com");
        AccountScreens.tap(screen, R.id.cta_continue);
        Screens.waitFor(screen::isFinishing);
        // The guest flow finishes with result code 10, not RESULT_OK, and returns the typed email
        // as the cg_email extra.
        assertEquals(10, shadowOf(screen).getResultCode());
        assertEquals("guest.shopper@example.com", shadowOf(screen).getResultIntent().getStringExtra("cg_email"));
    }

    /**
     * Both messages are checked right after the tap with no wait, so the form checks the email
     * before any request. The same field is reused for the second entry.
     */
    @Test
    public void anEmptyOrMalformedEmailGetsTheFormsMessage() throws Exception {
        EditText email = enterEmail("");
        assertEquals(screen.getString(R.string.error_empty_email), error(email));
        enterEmail("not-an-email");
        assertEquals(screen.getString(R.string.error_invalid_email), error(email));
        // The password step never appeared, so neither email moved the flow on.
        assertEquals(null, screen.findViewById(R.id.edit_text_password));
    }
}
