/*
 * Signs a seeded user in through the backend, then marks the privacy policy as agreed in the
 * device's prefs. It builds Home, takes the service intent that Home started and runs that service
 * by hand, then reads the user from the server until it shows the agreement.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnodor.digital.services.UserPrivacyPolicyService;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SessionPrefs;
import host.Screens;

/**
 * A signed-in user agreed to the privacy policy on this device while the server still has it
 * unagreed: Home starts the sync service, which records the agreement through the user API.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicySyncTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void homeStartsTheSyncThatSendsTheLocalAgreement() throws Exception {
        // A token the server issued, so the service's request is accepted as this user.
        String token = backend.signIn("renew@example.com", "renew-pass-1");
        SessionPrefs.setAuthToken(token);
        SessionPrefs.putBoolean("SP_USER_AGREED_PRIVACY", true);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Robolectric records a started service but does not run it, so the next line creates the
        // service and hands it this intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UserPrivacyPolicyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
        Robolectric.buildService(UserPrivacyPolicyService.class, started).create().startCommand(0, 1);

        // Waits until the server's user record shows the agreement, since the service's request
        // may finish after startCommand returns.
        Screens.waitFor(() -> user(token).contains("\"accepted-latest-privacy-policy\":true"));
        // The user body doubles as the failure message, so a failed run shows what the server
        // holds.
        assertTrue(user(token), user(token).contains("\"accepted-latest-privacy-policy\":true"));
    }

    /**
     * The IOException becomes an AssertionError, so this method can be called inside the wait's
     * lambda without a checked exception.
     */
    private String user(String token) {
        try {
            return backend.call("GET", "v2.5/account/user", token, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
