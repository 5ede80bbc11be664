package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * In-app update: when Remote Config (published on the stand-in backend, fetched by Home) raises
 * the minimum version above this build, Home shows the blocking update prompt with the configured
 * message, and its button starts the immediate update. Play's update service is played by Play
 * Core's own FakeAppUpdateManager.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Before
    public void setUp() throws Exception {
        // Published on the console; home fetches it.
        backend.server().publishRemoteConfig("min_version_android", "2000");
        backend.server().publishRemoteConfig("min_version_msg_en", "Please update to keep shopping.");
    }

    @Test
    public void minimumVersionAboveThisBuildBlocksWithThePrompt() throws Exception {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).create();
        FakeAppUpdateManager play = new FakeAppUpdateManager(controller.get());
        play.setUpdateAvailable(2000);
        Field manager = Class.forName("app.update.InAppUpdateActivity").getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(controller.get(), play);
        controller.start().resume().visible();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = prompt.findViewById(android.R.id.message);
        assertEquals("Please update to keep shopping.", message.getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(play::isImmediateFlowVisible);
        assertTrue(play.isImmediateFlowVisible());
    }
}
