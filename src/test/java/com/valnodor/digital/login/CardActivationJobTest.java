/*
 * Drives card activation against a backend rule set up with "SG" and "en". The presenter's
 * checkMembership is called first with a wrong card number, which must produce the not-found
 * message, and then with the matching number, which yields the member's RetailUsers. That record
 * feeds a UserGson passed to AuthRepository.signIn, and the returned Session must carry the card
 * number and 350 points. The three UserView callbacks that report something all write to one
 * AtomicReference, so each step clears it and polls with Screens.waitFor.
 */
package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;

import com.valnodor.digital.network.models.RetailUsers;
import com.valnodor.digital.network.models.Session;
import com.valnodor.digital.network.models.gson.UserDeviceGson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.cardverify.CardVerifyPresenter;
import app.cardverify.UserView;
import kotlin.Unit;
import login.signup.AuthRepository;
import registration.MemberShipInfo;
import retrofit2.Response;
import android.app.Activity;
import org.robolectric.Robolectric;
import app.common.SessionPrefs;
import host.Screens;

/**
 * Card activation: an email known only as a loyalty record is checked with its card
 * number, and the account then made for it carries the card and its points. Through the card
 * check presenter and the sign-up repository that CardVerifyFragment and CardSignUpFragment use,
 * injected by MyApp's login component.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActivationJobTest {
    /**
     * As a JUnit rule, the backend is set up around each test method, and the presenter and
     * repository talk to it.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing any stored cart token first stops a token left from an earlier run from
        // affecting the requests.
        SessionPrefs.removeCartToken();
        // An Activity built and taken through setup gives the presenter and the repository a real
        // context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLoyaltyMemberActivatesAnAccountOnTheCard() throws Exception {
        AtomicReference<Object> checked = new AtomicReference<>();
        UserView view = new UserView() {
            @Override public void onUserLoaded(RetailUsers retailUsers) { checked.set(retailUsers); }
            // This callback also writes to the shared reference, so any of the three outcomes ends
            // a wait. The casts and assertions that follow then show which one arrived.
            @Override public void onCredentialsSaved(String pin, String updatedPin) { checked.set(updatedPin); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showMessage(String message) { checked.set(message); }
        };
        CardVerifyPresenter presenter = new CardVerifyPresenter(activity, view);

        presenter.checkMembership(new MemberShipInfo("member@example.com", "1234", null, null));
        Screens.waitFor(() -> checked.get() != null);
        assertEquals("We could not find a membership with this email and card number.", checked.get());

        // The reset means the next wait ends only on the second check's result, not on the earlier
        // message.
        checked.set(null);
        presenter.checkMembership(new MemberShipInfo("member@example.com", "8800200002", null, null));
        Screens.waitFor(() -> checked.get() != null);
        RetailUsers member = (RetailUsers) checked.get();
        assertEquals("Mia", member.getFirstName());

        // Email and names come from the found member so the new account matches the loyalty
        // record. The other arguments are fixed test values.
        UserDeviceGson.UserGson user = new UserDeviceGson.UserGson(member.getEmail(), "card-pass-42", member.getFirstName(),
                member.getLastName(), "1990-04-12", null, null, "1", true, false, false);
        AtomicReference<Session> session = new AtomicReference<>();
        // The success lambda takes the Session from the response body's data and returns
        // Unit.INSTANCE, as a Kotlin function type requires. Either failure lambda throws an
        // AssertionError with the server's message or errors.
        new AuthRepository(activity).signIn(null, new UserDeviceGson(user, new UserDeviceGson.DeviceTokenRequest("fcm"), "captcha"),
                response -> { session.set(((Response<app.model2.ApiResponse<Session>>) response).body().getData()); return Unit.INSTANCE; },
                (code, message) -> { throw new AssertionError(message); },
                errors -> { throw new AssertionError(errors.toString()); });
        Screens.waitFor(() -> session.get() != null);
        // The card number that was checked ends up on the session's user, along with the points
        // from the loyalty record.
        assertEquals("8800200002", session.get().getUser().getCardNumber());
        assertEquals(Integer.valueOf(350), session.get().getUser().getPoints());
    }
}
