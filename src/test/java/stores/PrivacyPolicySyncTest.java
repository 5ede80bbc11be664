package stores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SessionPrefs;

/**
 * A signed-in user agreed to the privacy policy on this device while the server still has it
 * unagreed: the sync service records the agreement through the user API.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicySyncTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void localAgreementIsSentToTheServer() throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> service = (Class<? extends Service>) Backend.built("com.valnodor.digital.services.UserPrivacyPolicyService");
        String token = backend.signIn("renew@example.com", "renew-pass-1");
        SessionPrefs.setAuthToken(token);
        SessionPrefs.putBoolean("SP_USER_AGREED_PRIVACY", true);

        Robolectric.buildService(service, new Intent()).create().startCommand(0, 1);

        String user = "";
        for (int i = 0; i < 200 && !user.contains("\"accepted-latest-privacy-policy\":true"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            user = backend.call("GET", "v2.5/account/user", token, null);
        }
        assertTrue(user, user.contains("\"accepted-latest-privacy-policy\":true"));
    }
}
