/*
 * Each test builds HomeActivity by class name through Screens.screen, then polls Screens.waitFor
 * until the backend's answers have reached the views it checks, since those answers arrive on
 * other threads. The helpers rows and tapRow read and tap the drawer the way a user would,
 * counting only rows that are shown and have a size. Started screens are read from the activity's
 * shadow, which records each intent without launching it, and every getNextStartedActivity call
 * takes the oldest intent still recorded. The offline and restart tests build a second home, so
 * they depend on state kept outside the first activity: the cache and the network state.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.productdetails.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import app.recentproducts.RecentProductsCache;
import app.shared.GiftCardConfig;

/**
 * Home shell: after the home feed, beauty feed and brands tabs, the top categories of the
 * categories API become tabs of their own; the toolbar opens search and the bag; a drawer's
 * category opens to its own "All" row and each of its sub-categories, and the gifts' own row buys
 * e-gift cards; the drawer's logout, once confirmed, signs the user out and restarts home. Home's
 * best sellers, once shown, show again from the app's cache when the device is offline, and the
 * products viewed before a restart show after it under Recently Viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Before each test the rule clears the session prefs and points the app at a fresh backend
     * with country SG and language en; after it, the rule drains the main looper and stops the
     * server.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void categoriesFromTheApiFollowTheFixedTabs() throws Exception {
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();
        TabLayout tabs = Screens.find(home.getWindow().getDecorView(), TabLayout.class);
        // Home has three fixed tabs, so a count above three means at least one category from the
        // API has been added.
        Screens.waitFor(() -> tabs.getTabCount() > 3);

        List<String> titles = new ArrayList<>();
        // getText may return null, and String.valueOf turns that into the text "null" instead of
        // throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // Index 2 is the third fixed tab, so this checks that the category tabs went after brands
        // and not before it.
        assertEquals(home.getString(com.valnodor.digital.R.string.brands), titles.get(2));
        // The whole list is the failure message, so a miss prints every title that was there.
        assertTrue(titles.toString(), titles.contains("Makeup"));
        assertTrue(titles.toString(), titles.contains("Skincare"));
    }

    @Test
    public void drawerCategoryShowsEachSubCategory() throws Exception {
        // visible() attaches the window, so the drawer's rows get laid out and have the non-zero
        // sizes that rows() requires.
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().visible().get();
        // Passing false opens the drawer without animation, so it is open at once and needs no
        // animation frames.
        Screens.find(home.getWindow().getDecorView(), DrawerLayout.class).openDrawer(GravityCompat.START, false);
        ExpandableListView drawer = home.findViewById(com.valnodor.digital.R.id.navDrawerCategoryList);
        // Remote Config (fetched from the backend) turns the gift cards on.
        Screens.waitFor(() -> drawer.getChildCount() > 2 && GiftCardConfig.isGiftCardsEnabled());
        // Tapping the group row expands it, and its child rows are laid out right under it.
        tapRow(drawer, "Makeup");
        List<String> rows = rows(drawer);
        // For example, if Makeup is the third shown row (at = 2), shown rows 2 to 6 must read
        // exactly Makeup, All Makeup, Lips, Face, Eyes. A missing Makeup gives at = -1, and then
        // subList throws instead of the assert failing.
        int at = rows.indexOf("Makeup");
        assertEquals(rows.toString(), List.of("Makeup", "All Makeup", "Lips", "Face", "Eyes"), rows.subList(at, at + 5));

        // A category without sub-categories opens to its own row: the gifts' one buys e-gift cards.
        tapRow(drawer, "Gifts");
        // The row's text comes from the app's own string resource, so the test follows whatever
        // that resource says.
        tapRow(drawer, home.getString(com.valnodor.digital.R.string.e_gift_cards));
        // getNextStartedActivity removes the intent it returns, so a later call would see the
        // intent started after it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("com.valnodor.digital.web.WebViewActivity", opened.getComponent().getClassName());
        // Only the end of the URL is checked, so the backend's base URL does not matter; the URL
        // is also the failure message.
        assertTrue(opened.getStringExtra("ARG_URL"), opened.getStringExtra("ARG_URL").endsWith("/gift-cards"));
    }

    /** The texts of the drawer's rows that show, top to bottom. */
    private static List<String> rows(ExpandableListView drawer) {
        // Only rows that are shown and have a size are collected, in child order, so tapRow uses
        // an index into this list as the child index.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            // A row that is attached but hidden or zero-sized is skipped, so it does not count as
            // a visible row.
            if (row.isShown() && row.getWidth() > 0 && row.getHeight() > 0) {
                // Every counted row must carry txtNavDrawerCategory; a row without it gives null
                // here, and the call throws.
                rows.add(((TextView) row.findViewById(com.valnodor.digital.R.id.txtNavDrawerCategory)).getText().toString());
            }
        }
        return rows;
    }

    private static void tapRow(ExpandableListView drawer, String text) {
        // The same index serves as the child index, the flat list position and the id lookup. The
        // row must therefore be among the rows now on screen, and every child before it must be
        // counted by rows().
        int at = rows(drawer).indexOf(text);
        drawer.performItemClick(drawer.getChildAt(at), at, drawer.getItemIdAtPosition(at));
        // Draining the main looper runs the click's posted work (expanding, laying out, starting a
        // screen) before the caller reads the rows or intents again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bestSellersShowFromTheCacheOffline() throws Exception {
        Activity online = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().visible().get();
        // The first, online home loads the best sellers from the backend, which also fills the
        // app's cache.
        Screens.waitFor(() -> bestSellers(online).contains("Daily Moisture Cream"));
        // This snapshot is the expected offline result, the same names in the same order.
        List<String> shown = bestSellers(online);
        assertTrue(shown.toString(), shown.contains("Daily Moisture Cream"));
        // The cache is written off the main thread, and waitFor only drives the main looper, so a
        // fixed pause gives the write time to finish. Without it, the network could be cut before
        // anything is cached.
        Thread.sleep(500); // the cache is written on its own thread

        // A null active network is how the connectivity manager reports no connection, so the home
        // built next starts offline.
        shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().visible().get();
        // List equality compares both the contents and their order against the online snapshot.
        Screens.waitFor(() -> bestSellers(offline).equals(shown));
        assertEquals(shown, bestSellers(offline));
    }

    /** The product names that home's best sellers carousel shows. */
    private static List<String> bestSellers(Activity home) {
        List<String> names = new ArrayList<>();
        View frame = home.findViewById(com.valnodor.digital.R.id.frameShopBestSellers);
        // Before the home modules load, the frame or its carousel may be missing; either case
        // gives an empty list, so waitFor keeps polling instead of throwing.
        RecyclerView carousel = frame == null ? null : Screens.find(frame, RecyclerView.class);
        for (int i = 0; carousel != null && i < carousel.getChildCount(); i++) {
            TextView name = carousel.getChildAt(i).findViewById(com.valnodor.digital.R.id.txtProductName);
            // A name counts only if it is shown, has a size and has text, so items not yet bound
            // or laid out are left out.
            if (name.isShown() && name.getWidth() > 0 && name.getHeight() > 0 && name.length() > 0) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void recentlyViewedShowAfterARestart() throws Exception {
        // The page is opened through its own intent factory, as the app opens it, so the page
        // itself records the product as viewed.
        Intent page = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "Solvane",
                "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011);
        Robolectric.buildActivity(ProductDetailsActivity.class, page).setup();
        // The view reaches the cache asynchronously, so the test waits for a non-empty list before
        // it simulates the restart.
        Screens.waitFor(() -> !RecentProductsCache.getRecentProducts().isEmpty());
        // The restart: the process's lists are gone and the application starts again.
        for (String list : new String[] {"recentProducts", "recentProductsLimited"}) {
            // The two lists are private static fields, reached by reflection. Clearing them
            // empties memory, so only what the app stored elsewhere can bring the product back.
            java.lang.reflect.Field field = RecentProductsCache.class.getDeclaredField(list);
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        // Running the application's onCreate again is the relaunch; home must then rebuild
        // Recently Viewed without the in-memory lists.
        RuntimeEnvironment.getApplication().onCreate();

        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().visible().get();
        View frame = home.findViewById(com.valnodor.digital.R.id.frameShopRecentlyViewed);
        // The frame must be shown and its list must hold a row, since both appear only after the
        // rebuilt data is bound.
        Screens.waitFor(() -> frame.isShown() && Screens.find(frame, RecyclerView.class).getChildCount() > 0);
        // The product viewed above is the only recent one, so it is the first row.
        View row = Screens.find(frame, RecyclerView.class).getChildAt(0);
        VisibleTap.assertShown(Screens.shownText(row, "Velvet Matte Lipstick"));
        VisibleTap.assertShown(Screens.shownText(row, "Solvane"));
        // Only the digits are checked, so the test does not depend on the currency symbol or
        // format.
        assertTrue(((TextView) row.findViewById(com.valnodor.digital.R.id.textPrice)).getText().toString().contains("29"));
        // getCreatedFromResId gives the resource a drawable came from. A picture that is not the
        // placeholder means the product's real image was bound.
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) row.findViewById(com.valnodor.digital.R.id.imgProduct)).getDrawable();
        assertTrue("the row shows the product's picture",
                picture != null && shadowOf(picture).getCreatedFromResId() != com.valnodor.digital.R.drawable.ic_placeholder);
    }

    @Test
    public void toolbarOpensSearchAndTheBag() {
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();

        // clickMenuItem delivers the item to the activity's options handling as a tap would, and
        // the started screen is recorded on the shadow.
        shadowOf(home).clickMenuItem(com.valnodor.digital.R.id.action_search);
        assertEquals("com.valnodor.digital.views.search.SearchActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The search intent was taken above, so the next started intent is the bag's.
        shadowOf(home).clickMenuItem(com.valnodor.digital.R.id.action_view_bag);
        assertEquals("com.valnodor.digital.views.bag.BagActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmedLogoutSignsOutAndRestartsHome() {
        // Storing a token first means the user is signed in when home opens, so the drawer offers
        // logout.
        SessionPrefs.setAuthToken("token-of-a-signed-in-user");
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();

        Screens.find(home.getWindow().getDecorView(), DrawerLayout.class).openDrawer(GravityCompat.START, false);
        // Draining the looper lays out the opened drawer, so the logout row has its size before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        View logout = home.findViewById(com.valnodor.digital.R.id.navDrawerLogout);
        // performClick works on hidden views too, so the row is first checked to be shown and
        // sized, as a user would need.
        assertTrue("the drawer shows its logout row", logout.isShown() && logout.getWidth() > 0 && logout.getHeight() > 0);
        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button only posts the logout work; idling runs it before the sign-out and
        // restart are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SessionPrefs.isLoggedIn());
        assertTrue(home.isFinishing());
        // Home restarts itself: it is finishing, and the next started intent targets the same
        // HomeActivity class.
        assertEquals(home.getClass().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
