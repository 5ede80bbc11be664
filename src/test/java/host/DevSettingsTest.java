/*
 * Opens the developer settings activity, finds its preference fragment under android.R.id.content
 * and edits the "pref_domain" preference. It checks the value in the default shared preferences
 * and as the summary, then presses back with ExitTrap installed, so the process exit becomes an
 * exception. After the exit, the launch intent recorded on the activity must point at the splash
 * screen.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valnodor.digital.views.activities.DevSettingsActivity;

/**
 * Developer settings: a new API domain is stored under "pref_domain" and shown as the summary;
 * leaving the screen restarts the app from its launcher so the new domain takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSettingsTest {

    @Test
    public void editedDomainIsStoredAndTheAppRestarts() {
        AppCompatActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        EditTextPreference domain = ((PreferenceFragmentCompat) fragment).findPreference("pref_domain");
        assertNotNull(domain);

        domain.setText("http://127.0.0.1:8080/");
        // Runs pending main-thread work so the stored value and summary are read after the change
        // has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_domain", null));
        assertEquals("http://127.0.0.1:8080/", domain.getSummary().toString());

        SecurityManager previous = System.getSecurityManager();
        // ExitTrap throws from checkExit, so the app's process exit unwinds into the catch below
        // instead of stopping the test JVM.
        System.setSecurityManager(new ExitTrap());
        try {
            activity.onBackPressed();
            // Reached only when back returns without ending the process, which means no restart
            // happened.
            fail("the app restarts by ending its process");
        } catch (ExitTrap.Exit expected) {
            // exitProcess(0) after the launch intent was sent
        } finally {
            // Puts back the earlier security manager so later tests run without the trap.
            System.setSecurityManager(previous);
        }
        // The intent was recorded before the exit, so it can still be read after the exception.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valnodor.digital.views.activities.SplashActivity", restart.getComponent().getClassName());
    }
}
