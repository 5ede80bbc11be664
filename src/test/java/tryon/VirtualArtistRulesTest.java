/*
 * Robolectric tests that open ZalviDexActivity with variant 1011 on the SG/en backend without
 * granting permissions, then drive two of its dialogs. One test feeds a denial of both requested
 * permissions into onRequestPermissionsResult and taps OK in the dialog that follows. The other
 * sends ACTION_BATTERY_LOW and taps the alert's positive button. Each test ends by checking that
 * the activity is finishing. buttons and collect gather every TextView in a dialog's view tree, so
 * OK can be found by its text.
 */
package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.valnodor.digital.R;
import com.valnodor.digital.zalvidex.ZalviDexActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Screens;

/**
 * The virtual artist's own rules before the library starts: without the camera and storage
 * permissions it explains why and closes; a low battery warns, and OK closes the artist.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualArtistRulesTest {
    /**
     * The rule sets up a fresh backend for each test.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private ZalviDexActivity artist;

    @Before
    public void setUp() throws Exception {
        // No permissions are granted in this class, so creating the artist leads it to request
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalviDexActivity.class).putExtra("variant_id", "1011");
        artist = Robolectric.buildActivity(ZalviDexActivity.class, intent).setup().get();
    }

    @Test
    public void deniedPermissionsAreExplainedAndTheArtistCloses() {
        // The permissions the artist asked for during setup; at least two are expected, with
        // CAMERA second.
        String[] asked = shadowOf(artist).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[1]);

        // Calls the callback directly with request code 1 and both results DENIED, as the system
        // would after the user refuses both.
        artist.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs what the callback posted, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(GalleryJobTest.texts(dialog.getWindow().getDecorView()).contains(artist.getString(R.string.error_need_permission)));
        // Every TextView in the dialog is checked, and Button is a TextView, so the OK button is
        // found by its text.
        for (TextView button : buttons(dialog)) if (button.getText().toString().equals(artist.getString(R.string.cta_ok))) button.performClick();
        assertTrue(artist.isFinishing());
    }

    @Test
    public void lowBatteryWarnsAndOkClosesTheArtist() {
        // Sent through the application, so a receiver the artist registered for ACTION_BATTERY_LOW
        // gets it once the looper runs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        // Cast to AlertDialog to read its message and positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(artist.getString(R.string.message_va_battery_low), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle runs what the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(artist.isFinishing());
    }

    private static java.util.List<TextView> buttons(Dialog dialog) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first: each TextView is added before its children are walked, so the list follows the
     * view tree's order.
     */
    private static void collect(android.view.View v, java.util.List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
