package stores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valnodor.digital.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Store locator: the list shows the stores nearest first from where the device is.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nearestStoreComesFirst() throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Backend.built("com.valnodor.digital.views.storelocations.StoreLocationsActivity");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(screen).setup().get();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.3041);
        here.setLongitude(103.8321);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Lists.await(() -> Lists.count(activity, R.id.recyclerView) >= 3);

        assertEquals("Orchard Row", Lists.text(Lists.row(activity, R.id.recyclerView, 0), R.id.name));
    }
}
