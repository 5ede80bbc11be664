package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.renvivel.perfectlib.PerfectLib;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppContextHolder;
import app.common.SessionPrefs;
import stubs.licence.LicenceServer;

/**
 * The virtual artist's start of the makeup library (SdkInitializer, as SdkHelper calls it): the
 * first start applies the shopper's market (Thailand: en_TH, TH) and marks it done; the licence
 * server refuses, so once the library has stored the refusal the next start reaches the app as an
 * AuthorizationFailedException, and the artist never gets to render.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    private LicenceServer licence;

    @Before
    public void startLicenceServer() throws Exception {
        // The library takes its context once per process; this test's start is a fresh device's,
        // with no refusal that an earlier test's start has stored.
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        licence = LicenceServer.start(8790);
    }

    @After
    public void stopLicenceServer() {
        licence.stop();
    }

    @Test
    public void firstStartAppliesTheMarketAndTheNextOneIsRefused() {
        SessionPrefs.setCountryCode("TH");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrefManager.Companion.init(activity);

        AtomicReference<Object> first = start(activity);
        waitFor(() -> first.get() != null);
        assertEquals("initialized", first.get());
        assertEquals("TH", PerfectLib.getCountryCode());
        assertEquals("en_TH", PerfectLib.getLocaleCode());
        assertTrue(licence.refusedRequests().contains("POST /service/v2/authorize"));

        AtomicReference<Object> released = new AtomicReference<>();
        PerfectLib.release(() -> released.set(Boolean.TRUE));
        waitFor(() -> released.get() != null);

        AtomicReference<Object> second = start(activity);
        waitFor(() -> second.get() != null);
        assertTrue("second start: " + second.get(), second.get() instanceof AuthorizationFailedException);
    }

    private static AtomicReference<Object> start(AppCompatActivity activity) {
        AtomicReference<Object> result = new AtomicReference<>();
        SdkInitializer.Companion.initSdk(activity, new PerfectLib.InitialCallback() {
            @Override
            public void onInitialized(Map<String, Throwable> preloadError) {
                result.set("initialized");
            }

            @Override
            public void onFailure(Throwable throwable, Map<String, Throwable> preloadError) {
                result.set(throwable);
            }
        });
        return result;
    }

    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
