/*
 * Drives the store locator screens under Robolectric against the test backend, with fine location
 * granted and a GPS fix simulated at fixed coordinates. The list tests start a screen, feed it the
 * fix through atOrchard, and wait for the store list to fill. They then tap views and check the
 * intents the screen starts. Each next screen is built from that started intent, so the path from
 * locator to search to details follows the app's own navigation. The menu test instead builds
 * StoresAndServicesActivity from a hand-made intent whose two flags turn on both of its entries.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.valnodor.digital.R;
import com.valnodor.digital.views.StoresAndServicesActivity;
import com.valnodor.digital.views.storelocations.StoreLocationsActivity;
import com.valnodor.digital.views.storelocations.StoreSearchActivity;
import com.valnodor.digital.views.storelocations.details.StoreDetailsActivity;
import com.valnodor.digital.web.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * Store locator: the stores nearest first from where the device is, a search by name or address,
 * a store's details (call, share, directions), and the "Stores & services" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The permission is granted on the application before any activity starts, so the screens
        // may read the location that atOrchard simulates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device stands on Orchard Row. */
    private static void atOrchard(Activity activity) {
        // The fix is stamped with the current time and pushed through the given activity's shadow
        // LocationManager. The coordinates 1.3041, 103.8321 reappear as saddr in the directions
        // link asserted further down.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.3041);
        here.setLongitude(103.8321);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void nearestStoreComesFirstAndTheOnlineStoreIsNotListed() throws Exception {
        Activity activity = Robolectric.buildActivity(StoreLocationsActivity.class).setup().get();
        atOrchard(activity);
        // The wait accepts three or more rows, but the next line demands exactly three, so a
        // fourth listed store fails the test.
        Screens.waitFor(() -> Lists.count(activity, R.id.recyclerView) >= 3);

        assertEquals(3, Lists.count(activity, R.id.recyclerView));
        android.view.View list = activity.findViewById(R.id.recyclerView);
        assertTrue("the stores list is shown", list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        // Row 0 holds the nearest store, and with the device on Orchard Row that is the store of
        // the same name.
        assertEquals("Orchard Row", Lists.text(Lists.row(activity, R.id.recyclerView, 0), R.id.name));
    }

    @Test
    public void searchFindsAStoreByAddressWhoseDetailsCallShareAndGiveDirections() throws Exception {
        Activity locator = Robolectric.buildActivity(StoreLocationsActivity.class).setup().get();
        locator.findViewById(R.id.search).performClick();
        // The search screen is built from the intent the search button started, not from a fresh
        // one.
        Activity search = Robolectric.buildActivity(StoreSearchActivity.class, shadowOf(locator).getNextStartedActivity()).setup().get();
        atOrchard(search);
        Screens.waitFor(() -> Lists.count(search, R.id.recyclerView) >= 3);

        // The query "east point" is submitted (second argument true) and must narrow the list to
        // one row. That store is named Eastpoint, so it is found by its address rather than by its
        // name.
        Screens.find(search.getWindow().getDecorView(), SearchView.class).setQuery("east point", true);
        Screens.waitFor(() -> Lists.count(search, R.id.recyclerView) == 1);
        assertEquals(1, Lists.count(search, R.id.recyclerView));
        Lists.row(search, R.id.recyclerView, 0).performClick();

        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(StoreDetailsActivity.class, opened).setup().get();
        assertEquals("Eastpoint", ((android.widget.TextView) details.findViewById(R.id.name)).getText().toString());

        android.view.View call = details.findViewById(R.id.call);
        // The row must be shown and laid out with a non-zero size, not merely present in the
        // layout.
        assertTrue("the call row is shown", call.isShown() && call.getWidth() > 0 && call.getHeight() > 0);
        call.performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+65 6000 0003", dial.getDataString());

        details.findViewById(R.id.share).performClick();
        // The share tap starts a chooser that wraps the real share intent in EXTRA_INTENT. Its
        // text must carry 1.342, the store latitude that also appears as daddr below.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("1.342"));

        atOrchard(details);
        // The navigate tap needs a device fix as its start point, so the test waits until the
        // details screen reports a last location.
        Screens.waitFor(() -> ((StoreDetailsActivity) details).getLastLocation() != null);
        details.findViewById(R.id.navigate).performClick();
        Intent directions = shadowOf(details).getNextStartedActivity();
        // saddr is the simulated fix and daddr the store's coordinates. getPackage shows the
        // intent is addressed to the maps app rather than left to the system's choice.
        assertEquals("http://maps.google.com/maps?saddr=1.3041,103.8321&daddr=1.342,103.953", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
    }

    @Test
    public void searchWithoutAMatchShowsTheTermAndTheSearchTips() throws Exception {
        Activity search = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
        atOrchard(search);
        Screens.waitFor(() -> Lists.count(search, R.id.recyclerView) >= 3);

        Screens.find(search.getWindow().getDecorView(), SearchView.class).setQuery("Tampines", true);
        // "Tampines" matches no store, so the wait is for an empty list.
        Screens.waitFor(() -> Lists.count(search, R.id.recyclerView) == 0);
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.no_results).getVisibility());
        assertTrue(text(search, R.id.message), text(search, R.id.message).contains("Tampines"));
        // The tips must equal the string resource exactly, while the message need only contain the
        // searched term.
        assertEquals(search.getString(R.string.location_search_tips_body), text(search, R.id.tips));
    }

    /**
     * Reads the text of the TextView with that id; the view must exist and be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storesAndServicesMenuOpensTheStoreLocatorAndTheServicesPage() {
        // With both flags true, the menu lists two entries.
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), StoresAndServicesActivity.class)
                .putExtra("ARG_HAS_STORES", true).putExtra("ARG_HAS_SERVICES", true);
        Activity activity = Robolectric.buildActivity(StoresAndServicesActivity.class, menu).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 must open the store locator and position 0 the services web page.
        list.performItemClick(null, 1, 1);
        assertEquals(StoreLocationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, 0, 0);
        Intent services = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), services.getComponent().getClassName());
        // The services page's address travels in the ARG_URL extra, and only its ending is
        // checked.
        assertTrue(services.getStringExtra("ARG_URL"), services.getStringExtra("ARG_URL").endsWith("/beauty-services"));
    }
}
