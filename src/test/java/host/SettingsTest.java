/*
 * Runs the settings screen in Robolectric with the backend rule set to Singapore and English. One
 * test picks a country in the country row's dialog and saves under a security manager that turns
 * the process exit into an exception, then reads back the stored country, the cache and the
 * started activity. The other test changes only a switch and checks that nothing is started.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;

import com.anupcowkur.reservoir.Reservoir;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.MyCountry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SessionPrefs;
import app.session.UserSession;

/**
 * Settings: a guest with an empty bag who picks another country and saves gets that country
 * stored, the app's caches cleared and the app restarted from its launcher, in the new locale. A
 * notification switch alone is saved in place, without a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void changingTheCountryRestartsIntoIt() throws Exception {
        // A list the app cached (home's quick links) under the old country.
        Reservoir.put("quick-links", java.util.List.of("Sale"));
        // setup() takes the activity through create, start and resume, so its views exist and have
        // been laid out before they are looked up.
        Activity settings = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.activities.SettingsActivity")).setup().get();

        View country = settings.findViewById(R.id.linearLayoutCountry);
        // A row that exists but has zero width or height could not be tapped, so the size is
        // checked as well as isShown().
        assertTrue("the country row is shown", country.isShown() && country.getWidth() > 0 && country.getHeight() > 0);
        country.performClick();
        // The cast below holds only if the click opened an AlertDialog with a list; any other
        // dialog fails here with a ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        // Queued main-looper work runs first, so the dialog's list and adapter are ready to click.
        shadowOf(Looper.getMainLooper()).idle();
        // The position comes from the app's own code list, so Thailand is found wherever it sits;
        // a missing code would give -1 and the click below would fail.
        int thailand = MyCountry.COUNTRIES_CODES.indexOf("TH");
        // The row view comes from the list's adapter, so the item listener gets the same view,
        // position and id that a tap would give it.
        list.performItemClick(list.getAdapter().getView(thailand, null, list), thailand, thailand);
        // Lets the choice handler finish before save reads the picked country.
        shadowOf(Looper.getMainLooper()).idle();

        TextView save = settings.findViewById(R.id.btnSaveSettings);
        assertTrue("the save button is shown with its word", save.isShown() && save.getHeight() > 0 && save.getText().length() > 0);
        // The manager in place before is kept here so that the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            settings.findViewById(R.id.btnSaveSettings).performClick();
            // Reaching this line means save returned without ending the process, which the test
            // counts as no restart.
            fail("the app restarts by ending its process");
        } catch (ExitTrap.Exit expected) {
            // exitProcess(0) after the launcher was started
        } finally {
            // Without this, later tests in the same JVM would still run under the trap.
            System.setSecurityManager(previous);
        }
        // These checks read the state that save left behind before it exited.
        assertEquals("TH", SessionPrefs.getCountryCode());
        assertFalse(Reservoir.contains("quick-links"));
        // The next activity the settings screen started is the restart's target.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.valnodor.digital.views.activities.SplashActivity", restart.getComponent().getClassName());
    }

    @Test
    public void aNotificationSwitchAloneIsSavedWithoutARestart() {
        Activity settings = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.activities.SettingsActivity")).setup().get();

        ((CompoundButton) settings.findViewById(R.id.switchNotifcationPromotions)).setChecked(false);
        settings.findViewById(R.id.btnSaveSettings).performClick();

        assertFalse(UserSession.isPromotionsNotificationEnabled());
        // No next started activity means save did not restart the app.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
