package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnodor.digital.login.social.buttons.FacebookButton;
import com.valnodor.digital.network.models.gson.SocialRegisterGson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kotlin.Pair;
import kotlin.Unit;
import app.login.social.SocialLoginViewModel;
import app.resources4.ResourceIds;
import app.common.SessionPrefs;
import host.Screens;

/**
 * Social sign-in and sign-up (job 2): the Facebook button hands the provider token of the
 * stand-in sign-in service to the view model; the backend knows no account joined to it yet, so
 * the social terms step registers one, and the next tap signs it in. Through the first commit's
 * button and view model (the test forwards the stand-in sign-in screen's result the way
 * SignInActivity.onActivityResult does).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SessionPrefs.removeCartToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the button and returns the stand-in sign-in screen's answer to the view model. */
    private void tapAndSignIn(FacebookButton button, SocialLoginViewModel viewModel) {
        button.findViewById(ResourceIds.button_connect_facebook).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(activityClass(signIn.intent), signIn.intent).create().get();
        ShadowActivity answer = shadowOf(screen);
        viewModel.onActivityResult(signIn.requestCode, answer.getResultCode(), answer.getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFacebookAccountIsRegisteredThenSignsIn() throws Exception {
        SocialLoginViewModel viewModel = new SocialLoginViewModel().init(activity, () -> {
            throw new AssertionError("no provider token");
        });
        FacebookButton button = new FacebookButton(activity, Robolectric.buildAttributeSet().build());
        button.initialize(activity, viewModel, 7, "Sign in");

        tapAndSignIn(button, viewModel);
        Screens.waitFor(() -> viewModel.getLoginErrors().getValue() != null);
        Pair<String, String> needsTerms = viewModel.getLoginErrors().getValue();
        assertEquals("facebook", needsTerms.getFirst());
        assertNull(viewModel.getLoginResult().getValue());

        viewModel.onSocialRegister(new SocialRegisterGson(new SocialRegisterGson.SocialGson("facebook", needsTerms.getSecond()),
                new SocialRegisterGson.SocialUserGson("Fay", "Book", null, null, null, null)));
        Screens.waitFor(() -> viewModel.getRegisterResult().getValue() != null);
        assertEquals("facebook.user@example.com", viewModel.getRegisterResult().getValue().getSecond().getEmail());

        tapAndSignIn(button, viewModel);
        Screens.waitFor(() -> viewModel.getLoginResult().getValue() != null);
        assertEquals("Fay", viewModel.getLoginResult().getValue().getSecond().getFirstName());
    }
}
