/*
 * Drives the sign-in screen itself under Robolectric. The social button starts another activity
 * for a result; the test builds that activity and feeds its result code and intent back to the
 * screen. On the first pass there is no linked account, so the terms form appears, is laid out and
 * is submitted. On the second pass, after the auth token is cleared, the user is signed in
 * directly. SessionPrefs carries the email, first name and token between the passes, so the steps
 * must run in this order.
 */
package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;

import com.valnodor.digital.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Social sign-in and sign-up through the sign-in screen: the Facebook button hands the
 * provider token of the stand-in sign-in service to the screen; the backend knows no account joined
 * to it yet, so the social terms form is shown and registers one, and the next Facebook sign-in
 * signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Before
    public void setUp() throws Exception {
        SessionPrefs.removeCartToken();
    }

    /**
     * Builds a plain host activity only to have a context for createIntent; the second argument is
     * passed as null.
     */
    private static SignInActivity openSignIn() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(SignInActivity.class, SignInActivity.Companion.createIntent(from, null)).setup().get();
    }

    /** Taps the Facebook button and hands the stand-in sign-in screen's answer back to the screen. */
    private static void signInWithFacebook(SignInActivity screen) {
        screen.findViewById(R.id.button_connect_facebook).performClick();
        // Robolectric records the for-result intent instead of launching it. The target class is
        // read from the intent's component, and the activity is only created, not resumed, before
        // its result code and intent are read.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(activityClass(signIn.intent), signIn.intent).create().get();
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named by the intent's component; a missing class becomes an
            // AssertionError, so the helper needs no checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFacebookAccountIsRegisteredThenSignsIn() throws Exception {
        SignInActivity screen = openSignIn();
        signInWithFacebook(screen);
        Screens.waitFor(() -> screen.findViewById(R.id.cta_create_account) != null);
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // Measures and lays out the window to the display size by hand so that getWidth and
        // getHeight become non-zero; without this the size check below would see a zero-size view.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        View create = screen.findViewById(R.id.cta_create_account);
        assertTrue("the terms form is shown", create.isShown() && create.getWidth() > 0 && create.getHeight() > 0);

        ((CheckBox) screen.findViewById(R.id.check_box_tnc)).setChecked(true);
        // With the terms box checked, tapping create registers the account. The screen finishing
        // with RESULT_OK is the signal, and the stored email and first name must match the social
        // account.
        create.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("facebook.user@example.com", SessionPrefs.getUserEmail());
        assertEquals("Facebook", SessionPrefs.getUserFirstName());

        // Clearing the auth token makes the second pass start signed out, so any token it ends
        // with must come from the new sign-in.
        SessionPrefs.setAuthToken(null);
        SignInActivity again = openSignIn();
        signInWithFacebook(again);
        Screens.waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // The token in the result intent's "token" extra must equal the one kept in SessionPrefs.
        assertEquals(shadowOf(again).getResultIntent().getStringExtra("token"), SessionPrefs.getAuthToken());
    }
}
