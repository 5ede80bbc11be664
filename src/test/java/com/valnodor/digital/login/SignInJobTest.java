/*
 * Runs the real account and session repositories against the test backend rule and blocks on their
 * callbacks, so each check reads a finished answer. identify and signIn each store the callback's
 * value in an AtomicReference and poll it with Screens.waitFor until it is non-null. The single
 * test then checks three email lookups and three password attempts in sequence. Before each test,
 * setUp clears the stored cart token and builds a plain Activity, which both helpers use as their
 * context.
 */
package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valnodor.digital.network.models.Session;
import com.valnodor.digital.network.models.SessionRequest;
import com.valnodor.digital.network.models.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.binding.pairs.SessionRepository;
import kotlin.Unit;
import login.identify.AccountRepository;
import android.app.Activity;
import org.robolectric.Robolectric;
import app.common.SessionPrefs;
import host.Screens;

/**
 * Sign-in: the entered email is identified (online account, loyalty record only, or
 * neither), and an online account signs in with its password and gets a session token; a wrong
 * password and a migrated account get the backend's answers. Through the repositories that the
 * sign-in screens use, injected by MyApp's login component (the screens: account.SignInScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    /**
     * A JUnit rule, so it wraps every test method; the emails, passwords and error texts asserted
     * below are the answers this backend gives for country SG and language en.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so a cart token left by an earlier test is not
        // carried into this one.
        SessionPrefs.removeCartToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Any error or failure callback throws AssertionError, so only a found user gets through; the
     * success lambda returns Unit.INSTANCE because the repository takes Kotlin function types.
     */
    private User identify(String email) throws Exception {
        AtomicReference<User> user = new AtomicReference<>();
        new AccountRepository(activity).checkExistence(email,
                response -> { user.set(response.get()); return Unit.INSTANCE; },
                message -> { throw new AssertionError(message); },
                (code, message) -> { throw new AssertionError(message); });
        Screens.waitFor(() -> user.get() != null);
        return user.get();
    }

    /**
     * Returns whichever of the three callbacks fired: a Session on success, a JSONObject on a
     * rejected login, or the Throwable on a call failure. Callers cast to the type they expect, so
     * an unexpected branch fails with ClassCastException.
     */
    private Object signIn(String email, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new SessionRepository(activity).login(null,
                new SessionRequest(new SessionRequest.SessionUserRequest(email, password), false),
                session -> { result.set(session); return Unit.INSTANCE; },
                json -> { result.set(json); return Unit.INSTANCE; },
                (call, t) -> { result.set(t); return Unit.INSTANCE; });
        Screens.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void anEmailIsIdentifiedAndItsAccountSignsIn() throws Exception {
        User online = identify("demo@example.com");
        assertTrue(online.isExistingOnline());
        User member = identify("member@example.com");
        assertFalse(member.isExistingOnline());
        assertTrue(member.isExistingInCrm());
        // With neither the online flag nor the CRM flag set, the email counts as unknown.
        User unknown = identify("someone.new@example.com");
        assertFalse(unknown.isExistingOnline() || unknown.isExistingInCrm());

        Session session = (Session) signIn("demo@example.com", "demo-pass-1");
        assertFalse(session.getToken().isEmpty());
        assertEquals("demo@example.com", session.getUser().getEmail());

        // A wrong password comes back through the JSON callback, not the throwable one, with its
        // message at errors[0].detail.
        JSONObject wrong = (JSONObject) signIn("demo@example.com", "not-the-password");
        assertEquals("The email or password is incorrect.",
                wrong.getJSONArray("errors").getJSONObject(0).getString("detail"));

        // The legacy account also takes the JSON callback; the check only requires a descriptions
        // array under meta.insecure_account, not any particular content.
        JSONObject migrated = (JSONObject) signIn("legacy@example.com", "old-pass-1");
        assertNotNull(migrated.getJSONObject("meta").getJSONObject("insecure_account").getJSONArray("descriptions"));
    }
}
