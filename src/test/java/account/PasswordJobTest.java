/*
 * Drives the password screens against the test backend held by the AccountScreens rule. A reset
 * token is made by posting a reset request straight to the backend and reading the token its
 * server recorded as mailed. That token goes through the app's deep-link router, and the started
 * ChangePasswordActivity intent is followed into a live screen. enterNewPassword fills both
 * new-password fields and hands back the save button once it is enabled, and latestDialogMessage
 * reads the latest alert dialog only while it is showing. The successful tests end by signing in
 * with the new password through the backend, which shows the change was stored.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkRouter;
import com.valnodor.digital.myaccount.user.ChangePasswordActivity;
import com.valnodor.digital.myaccount.user.PasswordTokenExpiredActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;

import host.Screens;

/**
 * Passwords: the e-mail link's reset token opens the reset form, an expired link asks for
 * the email again and mails a new link, and a signed-in user changes the password with the
 * current one, where a wrong current password gets the backend's error.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    /**
     * Shared by the tests that save a new password; it must pass the app's live password rules,
     * because enterNewPassword asserts that the save button turns enabled.
     */
    private static final String NEW_PASSWORD = "fresh-pass-42";
    /**
     * JUnit rule owning the test backend: call and signIn talk to it directly, and its server
     * field exposes the reset tokens recorded as mailed.
     */
    @Rule
    public final AccountScreens backend = new AccountScreens();

    /** The reset link of the e-mail, routed as the app routes a link it is opened with. */
    private Activity openResetLink(String token) throws Exception {
        // A bare, set-up activity is the starting point, so the router's startActivity is only
        // recorded by the activity's shadow and can be read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router gets both the context and a weak reference to it; the token travels as the
        // reset_password_token query parameter of the link.
        DeepLinkRouter.handleUrl(from, new WeakReference<>(from),
                "https://www.valnodor.sg/users/password/edit?reset_password_token=" + token);
        // getNextStartedActivity consumes the recorded intent; if the router started nothing it is
        // null, and the next line fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), started.getComponent().getClassName());
        return AccountScreens.follow(started);
    }

    /** Types the new password twice and waits until the live rules let the form be sent. */
    private View enterNewPassword(Activity screen, String password) throws Exception {
        AccountScreens.type(screen, R.id.edit_text_new_password, password);
        AccountScreens.type(screen, R.id.edit_text_confirm_password, password);
        View save = AccountScreens.shown(screen, R.id.button_save);
        // isEnabled is polled because the rules are applied while typing; the assertion after the
        // wait fails the test if the button never turned on.
        Screens.waitFor(save::isEnabled);
        assertTrue("the password rules pass", save.isEnabled());
        return save;
    }

    /**
     * Returns null both when no alert dialog was shown and when the latest one is no longer
     * showing, so waiting for a non-null result waits for a dialog that is on screen now.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * A reset request is posted to the backend first, so that a real token for EMAIL exists before
     * the link is opened.
     */
    @Test
    public void theLinksTokenSetsANewPassword() throws Exception {
        backend.call("POST", "v2.5/auth/request_reset_password", "{\"user\":{\"email\":\"" + AccountScreens.EMAIL + "\"}}");
        Activity screen = openResetLink(backend.server.mailedResetToken(AccountScreens.EMAIL));
        // With a reset token the whole current-password input layout is GONE, not just empty.
        assertEquals(View.GONE, screen.findViewById(R.id.input_layout_current_password).getVisibility());
        assertFalse("no current password to type", screen.findViewById(R.id.edit_text_current_password).isShown());
        View save = enterNewPassword(screen, NEW_PASSWORD);
        // Nothing was started, so the token was accepted; compare the expired-link test, where the
        // reset screen moves on to another screen.
        assertNull("a valid link stays on the form", shadowOf(screen).getNextStartedActivity());

        save.performClick();
        Screens.waitFor(() -> latestDialogMessage() != null);
        assertEquals("Your password has been changed.", latestDialogMessage());
        // A non-null sign-in with NEW_PASSWORD shows the backend stored the change.
        assertTrue(backend.signIn(AccountScreens.EMAIL, NEW_PASSWORD) != null);
    }

    /**
     * The token "expired-token" was never issued by the backend; the test expects the reset screen
     * to open the expired-token screen and finish itself.
     */
    @Test
    public void anExpiredLinkAsksForTheEmailAndMailsANewLink() throws Exception {
        Activity reset = openResetLink("expired-token");
        // peekNextStartedActivity leaves the intent queued while waiting, so the
        // getNextStartedActivity on the next line can still take it.
        Screens.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent expired = shadowOf(reset).getNextStartedActivity();
        assertEquals(PasswordTokenExpiredActivity.class.getName(), expired.getComponent().getClassName());
        assertTrue(reset.isFinishing());

        Activity screen = AccountScreens.follow(expired);
        View send = screen.findViewById(R.id.cta_send_link);
        // The send button starts disabled while the email field is empty, and it is tapped only
        // after the email is typed.
        assertFalse(send.isEnabled());
        AccountScreens.type(screen, R.id.edit_text_email, AccountScreens.EMAIL);
        AccountScreens.tap(screen, R.id.cta_send_link);
        // The confirmation text comes from the app's own string resource and is then waited for on
        // the screen.
        String sent = RuntimeEnvironment.getApplication().getString(R.string.password_reset_success);
        Screens.waitFor(() -> AccountScreens.shows(screen, sent));
        assertTrue(AccountScreens.shows(screen, sent));
        assertNotNull(backend.server.mailedResetToken(AccountScreens.EMAIL));
    }

    /**
     * The user is signed in through the backend first, and ChangePasswordActivity is then opened
     * directly with the ARG_EMAIL extra. In this mode the current-password field is used.
     */
    @Test
    public void aWrongCurrentPasswordGetsTheBackendsErrorAndTheRightOneChangesIt() throws Exception {
        backend.signIn(AccountScreens.EMAIL, AccountScreens.PASSWORD);
        Activity screen = AccountScreens.open(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("ARG_EMAIL", AccountScreens.EMAIL));
        // The field is kept so that the second attempt can correct the current password in place.
        EditText current = AccountScreens.type(screen, R.id.edit_text_current_password, "wrong-pass-9");
        View save = enterNewPassword(screen, NEW_PASSWORD);
        AccountScreens.tap(save);
        Screens.waitFor(() -> AccountScreens.shows(screen, "The current password is incorrect."));
        assertTrue(AccountScreens.shows(screen, "The current password is incorrect."));
        // The backend's error is on the screen, and no success dialog is showing.
        assertNull(latestDialogMessage());

        // Only the current password changes; both new-password fields still hold NEW_PASSWORD, so
        // clicking the same save button sends the form again.
        current.setText(AccountScreens.PASSWORD);
        save.performClick();
        Screens.waitFor(() -> latestDialogMessage() != null);
        // Unlike the first test, the expected success text is read from
        // R.string.password_changed_success.
        assertEquals(screen.getString(R.string.password_changed_success), latestDialogMessage());
        assertTrue(backend.signIn(AccountScreens.EMAIL, NEW_PASSWORD) != null);
    }
}
