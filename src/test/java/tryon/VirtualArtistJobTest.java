/*
 * Robolectric tests of reaching ZalviDexActivity. Before each test, setUp starts the stub backend
 * for SG/en and a licence server on port 8790, and grants the camera and storage permissions up
 * front. The first two tests open HomeActivity and wait for Remote Config's virtual_artist_android
 * flag to become true before going on. They find the artist's intent with started, which drains
 * the intents Robolectric recorded. tearDown waits for PerfectLib to be released and only then
 * stops both servers.
 */
package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvivel.perfectlib.PerfectLib;
import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkRouter;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.zalvidex.ZalviDexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import app.zalvidex.helper.SkuHelper;
import host.Screens;
import stubs.licence.LicenceServer;
import stubs.server.StubServer;

/**
 * The virtual artist: reached from the product page's "try this shade" and from the virtual-artist
 * link while Remote Config (which home fetches from the backend) allows it. It starts the makeup
 * library through SdkHelper; the library's licence server refuses, so the artist stays on its
 * loading state and never opens the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualArtistJobTest {
    /**
     * Both servers are started in setUp and stopped in tearDown, after the library has been
     * released.
     */
    private StubServer backend;
    private LicenceServer licence;

    @Before
    public void setUp() throws Exception {
        backend = Screens.startBackend("SG", "en");
        // The licence server listens on fixed port 8790; its refusedRequests list later shows the
        // authorize call it turned down.
        licence = LicenceServer.start(8790);
        // With CAMERA and WRITE_EXTERNAL_STORAGE granted here, the artist's permission request is
        // already satisfied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // A one-element array lets the release callback lambda set a flag that a plain local
        // boolean could not, since lambdas only capture effectively final locals. If the state is
        // already RELEASED, no release call is made and the wait ends at once.
        boolean[] released = {PerfectLib.getState() == PerfectLib.State.RELEASED};
        if (!released[0]) PerfectLib.release(() -> released[0] = true);
        // The servers are stopped only after the release callback has fired.
        Screens.waitFor(() -> released[0]);
        licence.stop();
        backend.stop();
    }

    @Test
    public void tryShadeOnTheProductPageOpensTheArtistWhichStopsAtTheLicenceRefusal() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home fetches the config that the console published, which allows the artist.
        Screens.waitFor(() -> FirebaseRemoteConfig.getInstance().getBoolean("virtual_artist_android"));
        // No variant extra is given here; the artist intent is checked below for product id 101.
        Intent pdp = new Intent(home, ProductDetailsActivity.class).putExtra("ARG_PRODUCT_ID", "101");
        Activity product = Robolectric.buildActivity(ProductDetailsActivity.class, pdp).setup().get();
        // The button counts only once it is shown, so this wait covers the page's product load.
        Screens.waitFor(() -> shadeButton(product) != null);
        Button tryShade = shadeButton(product);
        assertNotNull("the try-this-shade button shows", tryShade);
        assertEquals(product.getString(R.string.try_this_shade), tryShade.getText().toString());

        tryShade.performClick();
        // started pops intents until it meets a ZalviDexActivity one, so intents started earlier
        // are skipped and consumed.
        Intent opened = started(home, ZalviDexActivity.class);
        assertNotNull("the artist opens", opened);
        assertEquals("101", opened.getStringExtra("product_id"));

        // Robolectric only records activity starts, so the artist is built here from the recorded
        // intent.
        AppCompatActivity artist = Robolectric.buildActivity(ZalviDexActivity.class, opened).setup().get();
        assertEquals(artist.getString(R.string.virtual_artist), Screens.title(artist));
        // Waits for the licence server to log its refusal of the authorize POST; the assertion
        // after it repeats the check with the refused list as its message.
        Screens.waitFor(() -> licence.refusedRequests().contains("POST /service/v2/authorize"));
        assertTrue(licence.refusedRequests().toString(), licence.refusedRequests().contains("POST /service/v2/authorize"));
        // The refusal leaves the artist loading: no camera, no swatches.
        View loading = artist.findViewById(R.id.camera_progress);
        // A non-zero size shows camera_progress is laid out, not merely set visible.
        assertTrue("the artist shows it is loading", loading.isShown() && loading.getWidth() > 0 && loading.getHeight() > 0);
        // findFragmentById gives null only when no fragment is attached in that container.
        assertNull(artist.getSupportFragmentManager().findFragmentById(R.id.root_fragment_container));
        assertNull(artist.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_container));
    }

    @Test
    public void virtualArtistLinkOpensTheArtistWhileRemoteConfigAllowsIt() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.waitFor(() -> FirebaseRemoteConfig.getInstance().getBoolean("virtual_artist_android"));
        // The link's last path segment, 1011, is expected back as the intent's variant_id extra.
        DeepLinkRouter.handleUrl(home, new WeakReference<>(home), "valnodor://virtual-artist/1011");
        Intent opened = started(home, ZalviDexActivity.class);
        assertNotNull("the artist opens", opened);
        assertEquals("1011", opened.getStringExtra("variant_id"));
    }

    @Test
    public void theCatalogueSaveReportsAFailureWhileTheLibraryHasNotStarted() throws Exception {
        // Nothing has started the library here, so SkuHelper holds no SKU handler.
        Boolean[] saved = {null};
        // observeForever needs no lifecycle owner, so values arrive with no activity running;
        // saved[0] stays null until the first value.
        SkuHelper.Companion.getInstance().getSaveStatus().observeForever(ok -> saved[0] = ok);
        // The wait ends on the first emitted value, whether true or false.
        Screens.waitFor(() -> saved[0] != null);
        assertEquals(Boolean.FALSE, saved[0]);
    }

    /** The next activity the screen started of that class (others it started are passed over). */
    static Intent started(Activity from, Class<?> screen) {
        // Each call pops one intent from the queue, so intents that don't match are consumed and a
        // later call will not see them again; a null intent ends the loop and the method returns
        // null.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Intents with no explicit component are skipped; the class is matched by its full
            // name.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /**
     * Returns the button only when it exists and is shown, so callers can poll for it.
     */
    private static Button shadeButton(Activity product) {
        Button b = product.findViewById(R.id.button_shade);
        return b != null && b.isShown() ? b : null;
    }
}
