/*
 * Exercises the library's licence check from end to end under Robolectric. A licence server on
 * port 8790 is started before each test and stopped after it. A first init contacts that server
 * and is refused, release shuts the library down, and a second init with the same configuration
 * must fail with AuthorizationFailedException while the state stays RELEASED. The init and waitFor
 * helpers turn the asynchronous callbacks into AtomicReference values that are polled, and waitFor
 * idles the main looper so that callbacks posted there can run.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.licence.LicenceServer;

/**
 * The library's licence check through its own init: the licence server (config.json points it at
 * the refusing stand-in on this machine) refuses, the refusal is stored, and the next init fails
 * with AuthorizationFailedException.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectLibLicenceTest {
    private LicenceServer server;

    @Before
    public void startLicenceServer() throws Exception {
        // The port must match where the library's configuration sends licence requests. Starting a
        // new server for each test keeps its record of refused requests from carrying over between
        // tests.
        server = LicenceServer.start(8790);
    }

    @After
    public void stopLicenceServer() {
        server.stop();
    }

    @Test
    public void initFailsOnceTheLicenceServerHasRefused() {
        Configuration configuration = new Configuration.Builder(PerfectLib.ModelPath.assets("model")).build();

        AtomicReference<Object> first = init(configuration);
        // Waits for both the callback and the server's record, since either may come first. The
        // first result is not asserted, only that the authorize request was refused.
        waitFor(() -> first.get() != null && !server.refusedRequests().isEmpty());
        assertTrue(server.refusedRequests().contains("POST /service/v2/authorize"));

        AtomicReference<Object> released = new AtomicReference<>();
        // Release must complete before the second init, or that init could run against a library
        // that is still initialised.
        PerfectLib.release(() -> released.set(Boolean.TRUE));
        waitFor(() -> released.get() != null);

        AtomicReference<Object> second = init(configuration);
        waitFor(() -> second.get() != null);
        assertNotNull(second.get());
        assertTrue("second init: " + second.get(), second.get() instanceof AuthorizationFailedException);
        // The failed second init leaves the library in RELEASED rather than moving it into another
        // state.
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
    }

    private static AtomicReference<Object> init(Configuration configuration) {
        // Holds either the string "initialized" or the failure Throwable, so null means no
        // callback has run yet. Preload errors are ignored.
        AtomicReference<Object> result = new AtomicReference<>();
        PerfectLib.init(RuntimeEnvironment.getApplication(), configuration, new PerfectLib.InitialCallback() {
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
        // The deadline is twenty seconds from the first call. With 20 ms sleeps that allows
        // roughly a thousand polls before the AssertionError.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // idle() runs the tasks queued on the main looper, which is how callbacks the library
            // posts there reach the test while this loop keeps checking.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
