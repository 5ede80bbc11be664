/*
 * Walks sign-up against the backend rule in one test: password checking, then account
 * registration, then an authenticated profile update. Each asynchronous repository call stores its
 * answer in an AtomicReference, and the test polls it with Screens.waitFor. The error callbacks
 * throw AssertionError so that a failure shows its message. The order matters: the registration
 * token is written to SessionPrefs between the two updateUser calls, which turns the first call's
 * 401 into the second call's success.
 */
package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnodor.digital.network.models.PasswordValidator;
import com.valnodor.digital.network.models.Session;
import com.valnodor.digital.network.models.Validation;
import com.valnodor.digital.network.models.gson.UserDeviceGson;
import com.valnodor.digital.network.models.gson.ValidatePasswordSignupGson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.binding.pairs.SessionRepository;
import app.common.SessionPrefs;
import app.network.JsonRequestBodies;
import kotlin.Unit;
import login.signup.AuthRepository;
import retrofit2.Response;
import android.app.Activity;
import org.robolectric.Robolectric;
import host.Screens;

/**
 * Sign-up: the password rules answer as the password is typed, the new account is
 * registered and gets a session token, and later calls signed with that token are the user's.
 * Through the sign-up repository, injected by MyApp's login component (the screens:
 * account.SignUpScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SessionPrefs.removeCartToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aNewAccountIsRegisteredAndItsTokenSignsLaterCalls() throws Exception {
        AuthRepository repository = new AuthRepository(activity);

        AtomicReference<PasswordValidator> rules = new AtomicReference<>();
        // The password "short" is sent as both the password and its confirmation, so at least one
        // rule must come back marked as an error.
        repository.validatePassword(new ValidatePasswordSignupGson("new.shopper@example.com", "sign_up", "short", "short"),
                validator -> { rules.set(validator); return Unit.INSTANCE; },
                error -> { throw new AssertionError(error); });
        Screens.waitFor(() -> rules.get() != null);
        boolean anyBroken = false;
        // ORs isError over every validation, so one failing rule is enough; an empty list leaves
        // anyBroken false and fails the test.
        for (Validation v : rules.get().getPasswordValidations()) anyBroken |= v.isError();
        assertTrue(anyBroken);

        UserDeviceGson.UserGson user = new UserDeviceGson.UserGson("new.shopper@example.com", "good-pass-42", "New",
                "Shopper", "1995-05-05", null, null, null, true, false, true);
        AtomicReference<Session> session = new AtomicReference<>();
        // The success callback gets an untyped response and casts it to
        // Response<ApiResponse<Session>> to unwrap the Session; any other response type would
        // throw ClassCastException inside the callback.
        repository.signIn(null, new UserDeviceGson(user, new UserDeviceGson.DeviceTokenRequest("fcm"), "captcha"),
                response -> { session.set(((Response<app.model2.ApiResponse<Session>>) response).body().getData()); return Unit.INSTANCE; },
                (code, message) -> { throw new AssertionError(message); },
                errors -> { throw new AssertionError(errors.toString()); });
        Screens.waitFor(() -> session.get() != null);
        assertFalse(session.get().getToken().isEmpty());

        SessionRepository account = new SessionRepository(activity);
        String change = "{\"user\":{\"first_name\":\"Renamed\"}}";
        // The update is first sent without the token and must be refused with 401, which shows
        // that the later success comes from the token.
        assertEquals(401, account.userService.updateUser(JsonRequestBodies.createJsonBody(change)).execute().code());
        // Stores the new token where the user service's calls pick it up; the same JSON body then
        // renames the user.
        SessionPrefs.setAuthToken(session.get().getToken());
        assertEquals("Renamed", account.userService.updateUser(JsonRequestBodies.createJsonBody(change)).execute()
                .body().getData().getFirstName());
    }
}
