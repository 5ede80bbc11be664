package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import com.valnodor.digital.MyApp;
import deltax.tracking.HttpEventTask;
import stubs.server.StubServer;

/**
 * The start command's host: runs the app in Robolectric from the manifest's launcher activity,
 * with the stand-in backend running and the app's domain setting (and the conversion tracker's
 * endpoint) pointed at it. It follows each activity that a screen starts, lets the main looper run
 * past the screens' delays, and saves a PNG of each screen it shows under target/screens/.
 * A started activity that is not in the build yet ends the run; its intent is the run's last step.
 *
 * Run alone: mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 8;
    private static final Duration SCREEN_TIME = Duration.ofSeconds(4);

    private StubServer backend;
    private final List<Activity> shown = new ArrayList<>();
    private Intent lastStarted;

    @Before
    public void startBackend() throws Exception {
        // The app keeps its first prefs store in a static, which outlives a test in Robolectric's
        // shared sandbox: start each run from an empty store.
        SessionPrefs.clearAll();
        backend = StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_domain", backend.baseUrl()).commit();
        HttpEventTask.setEndpoint(backend.baseUrl());
    }

    @After
    public void stopBackend() {
        Screens.runQueued();
        HttpEventTask.setEndpoint(null);
        backend.stop();
    }

    /** First run: the launcher leads to the country and language screen, which is shown. */
    @Test
    public void firstRunShowsOnboarding() throws Exception {
        run("first-run");
        assertEquals("com.valnodor.digital.views.activities.OnboardingActivity",
                shown.get(shown.size() - 1).getClass().getName());
    }

    /** With a country and language chosen, the launcher opens home. */
    @Test
    public void presetCountryOpensHome() throws Exception {
        SessionPrefs.setCountryCode("SG");
        SessionPrefs.setLanguageCode("en");
        MyApp.onLocaleChanged();
        run("sg");
        assertNotNull("no screen was started after the launcher", lastStarted);
        assertEquals("com.valnodor.digital.views.home.HomeActivity", lastStarted.getComponent().getClassName());
    }

    /** A signed-in user who has not agreed to the updated privacy policy is asked to first. */
    @Test
    public void signedInWithoutAgreementShowsPrivacyPolicy() throws Exception {
        SessionPrefs.setCountryCode("SG");
        SessionPrefs.setLanguageCode("en");
        SessionPrefs.setAuthToken("token-of-a-signed-in-user");
        MyApp.onLocaleChanged();
        run("privacy");
        Activity privacy = shown.get(shown.size() - 1);
        assertEquals("com.valnodor.digital.views.activities.PrivacyPolicyUpdatedActivity", privacy.getClass().getName());
        android.widget.TextView agree = privacy.findViewById(com.valnodor.digital.R.id.cta_agree_privacy);
        assertTrue("I Agree is shown with its word", agree.isShown() && agree.getHeight() > 0 && agree.getText().length() > 0);
    }

    private void run(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest has no launcher activity", intent);
        Class<? extends Activity> launcher = activityClass(intent.getComponent());
        assertNotNull("launcher " + intent.getComponent().getClassName() + " is not in the build", launcher);
        File screens = new File("target/screens");
        screens.mkdirs();
        Class<? extends Activity> next = launcher;
        for (int step = 1; next != null && step <= MAX_SCREENS; step++) {
            Activity activity = Robolectric.buildActivity(next, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(SCREEN_TIME);
            shown.add(activity);
            Screens.save(activity, new File(screens, String.format("%s-%d-%s.png", name, step, activity.getClass().getSimpleName())));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null || started.getComponent() == null) {
                break;
            }
            lastStarted = started;
            intent = started;
            next = activityClass(started.getComponent());
            if (next == null) {
                System.out.println("StartApp: " + started.getComponent().getClassName() + " is not in the build yet");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName component) {
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
