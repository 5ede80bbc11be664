/*
 * Before each test one content card is added to the messaging SDK on the application, and the
 * SDK's data is wiped after each test. Each test opens the inbox screen by class name and polls
 * until the list shows that single row. The first test checks the title count and the landing-page
 * intent that a tap starts. The second test taps the card, cycles the activity through pause,
 * stop, restart, start and resume, then polls until the row's title style turns normal.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.Appboy;
import com.appboy.models.cards.ShortNewsCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * Notifications inbox: a content card a campaign sent shows with the unread count in the title,
 * and tapping it opens the card's link (here a landing page); once read, its title is no longer bold.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInboxTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Before
    public void setUp() throws Exception {
        // The card's time is in seconds (milliseconds divided by 1000), and its link points at the
        // summer-sale landing page.
        Appboy.getInstance(RuntimeEnvironment.getApplication()).addContentCard(new ShortNewsCard(
                "card-1", "valnodor://landing-pages/summer-sale", new HashMap<>(),
                System.currentTimeMillis() / 1000, "Summer sale", "Up to 30% off", null));
    }

    @After
    public void tearDown() {
        // Wiping the SDK's data removes the card, so the next test does not start with it, or with
        // it already read.
        Appboy.wipeData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardShowsWithUnreadCountAndOpensItsLink() throws Exception {
        Activity inbox = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.appboy.notifications.AppboyNotificationsActivity")).setup().get();
        RecyclerView list = Screens.find(inbox.getWindow().getDecorView(), RecyclerView.class);
        Screens.waitFor(() -> list.getChildCount() == 1);

        // The title adds the unread count in brackets to the string resource, here " (1)" for the
        // one card.
        assertEquals(inbox.getString(com.valnodor.digital.R.string.notifications) + " (1)", Screens.title(inbox));
        assertTrue("the cards list is shown", list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals("com.valnodor.digital.views.landingpage.LandingPageActivity", next.getComponent().getClassName());
        // The landing page's id comes from the last segment of the card's link.
        assertEquals("summer-sale", next.getStringExtra("ARG_LANDING_PAGE_ID"));
    }

    @Test
    public void aCardOnceReadIsNoLongerBoldWhenTheInboxComesBack() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.appboy.notifications.AppboyNotificationsActivity")).setup();
        RecyclerView list = Screens.find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals("an unread card's title is bold", Typeface.BOLD, title(list).getTypeface().getStyle());

        list.getChildAt(0).performClick();
        // Going back through restart and resume lets the screen rebind its rows with the card now
        // read.
        controller.pause().stop().restart().start().resume();
        Screens.waitFor(() -> title(list).getTypeface().getStyle() == Typeface.NORMAL);
        assertEquals("a read card's title is not bold", Typeface.NORMAL, title(list).getTypeface().getStyle());
    }

    /**
     * Reads the title of the first row, the only card in these tests.
     */
    private static TextView title(RecyclerView list) {
        return list.getChildAt(0).findViewById(com.valnodor.digital.R.id.textMsgTitle);
    }
}
