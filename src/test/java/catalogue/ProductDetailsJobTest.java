/*
 * Opens the product details activity under Robolectric, using an intent from its companion's
 * newIntent, and checks what the page shows and launches. The Shop rule backs each test. Tests
 * read the cart lines for a token and the waitlist from it, and they may stop its server or sign
 * in before the page opens. openLipstick waits until the shade list's adapter holds three shades.
 * chooseShade binds a holder for one position, clicks it and idles the main looper, so the page
 * has updated before it is read. Launches are checked through the shadow activity's record of
 * started activities. Only the article video's activity is then actually built, from that record.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.productdetails.ProductArticlesActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Product details: read how to use the product and its ingredients, choose a shade and add it to
 * the bag, buy now, "waitlist me" for a sold-out shade, share the product, look at its pictures
 * full screen, open the community gallery, and play the product's article video.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsJobTest {
    /**
     * A fresh Shop for each test; its server, sign-in and cart and waitlist records are what the
     * tests set up and read.
     */
    @Rule
    public final Shop shop = new Shop();

    /** The lipstick's page, opened as the product grids and search open it. */
    private FragmentActivity openLipstick() throws InterruptedException {
        // The intent is built through the details activity's companion factory, the way the
        // product grids and search build it.
        Intent intent = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "Solvane", "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011);
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // Waits until the shade list exists and its adapter holds three shades; the list's view
        // comes in later than setup().
        Screens.waitFor(() -> page.findViewById(R.id.recycler_view_variants) != null && adapterCount(page) == 3);
        return page;
    }

    private static int adapterCount(FragmentActivity page) {
        RecyclerView shades = page.findViewById(R.id.recycler_view_variants);
        // Gives 0 while no adapter is set, so the wait keeps polling instead of throwing.
        return shades.getAdapter() == null ? 0 : shades.getAdapter().getItemCount();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void chooseShade(FragmentActivity page, int position) {
        RecyclerView shades = page.findViewById(R.id.recycler_view_variants);
        RecyclerView.Adapter adapter = shades.getAdapter();
        // A holder bound directly for this position carries that shade's click listener, so no
        // layout of the list is needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(shades, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // Idling lets the click's work update the shade name and button before the caller reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(FragmentActivity page, int id) {
        // Casts the view to TextView, so the id must name a text view that is present.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chooseAShadeAndAddItToTheBag() throws Exception {
        FragmentActivity page = openLipstick();
        // Shade 1 is "Brick", which is in stock, so the button reads "Add to bag".
        chooseShade(page, 1);
        assertEquals("Brick", text(page, R.id.text_view_type));
        assertEquals(page.getString(R.string.add_to_bag), text(page, R.id.buttonAddToBag));
        // The page names the product and its price.
        assertEquals("Velvet Matte Lipstick", text(page, R.id.textName));
        host.VisibleTap.assertShown(page.findViewById(R.id.textName));
        // The price is checked only for containing "29", so the currency and format can change
        // without the test failing.
        assertTrue(text(page, R.id.textPrice), text(page, R.id.textPrice).contains("29"));
        // It tells how to use it and what it is made of.
        host.VisibleTap.assertShown(host.Screens.shownText(page.getWindow().getDecorView(), "Apply from the centre of the lip"));
        host.VisibleTap.assertShown(host.Screens.shownText(page.getWindow().getDecorView(), "Castor oil"));

        page.findViewById(R.id.buttonAddToBag).performClick();
        // Waits first for a bag token to exist, then for that cart to list 1012. The assertion
        // then checks the exact JSON field, so a 1012 elsewhere in the text won't pass it.
        Screens.waitFor(() -> SessionPrefs.getBagToken() != null && shop.cartLines(SessionPrefs.getBagToken()).contains("1012"));
        assertTrue(shop.cartLines(SessionPrefs.getBagToken()), shop.cartLines(SessionPrefs.getBagToken()).contains("\"variant-id\":1012"));
    }

    @Test
    public void aProductThatCannotLoadSaysSo() throws Exception {
        // Stopping the server before the page opens makes its product load fail.
        shop.server.stop();
        Intent intent = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "Solvane", "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011);
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The failure is shown as a toast; its view's texts must include the general error string.
        Screens.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNotNull("the page says the product could not load", org.robolectric.shadows.ShadowToast.getLatestToast());
        assertTrue(Grid.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).toString(),
                Grid.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains(page.getString(R.string.error_general_occurs)));
    }

    @Test
    public void buyNowMakesAnExpressCartAndOpensCheckout() throws Exception {
        // The app's start: home (a navigation screen) hears the product page's buy-now and opens checkout.
        Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup();
        // The home screen built just before this is left running, so the buy-now launch has a
        // screen to go through.
        FragmentActivity page = openLipstick();
        chooseShade(page, 1);
        // The Buy Now button shows under a personalisation campaign's variation, which the
        // stand-in SDK does not run; the button's own action is pressed.
        assertEquals(page.getString(R.string.buy_now), text(page, R.id.buttonBuyNow));
        page.findViewById(R.id.buttonBuyNow).performClick();
        // peek does not consume the recorded launch, so the get below can still take it.
        Screens.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

        org.robolectric.shadows.ShadowActivity.IntentForResult checkout = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.valnodor.digital.checkout.CheckoutActivity", checkout.intent.getComponent().getClassName());
        assertEquals(4003, checkout.requestCode);
        // The express cart is found by the token passed in the checkout intent; it has to hold the
        // chosen shade.
        String express = shop.cartLines(checkout.intent.getStringExtra("ARG_EXPRESS_CART_TOKEN"));
        assertTrue(express, express.contains("\"variant-id\":1012"));
    }

    @Test
    public void waitlistMeForASoldOutShade() throws Exception {
        shop.signIn();
        FragmentActivity page = openLipstick();
        chooseShade(page, 2);
        assertEquals("Coral", text(page, R.id.text_view_type));
        // Shade 2 is "Coral", which is sold out, so the same button reads "Waitlist me" instead of
        // "Add to bag".
        assertEquals(page.getString(R.string.waitlist_me), text(page, R.id.buttonAddToBag));

        page.findViewById(R.id.buttonAddToBag).performClick();
        // The label changes to "Waitlisted" only once the request is done, so the test polls
        // before checking the shop's waitlist.
        Screens.waitFor(() -> text(page, R.id.buttonAddToBag).equals(page.getString(R.string.waitlisted)));
        assertEquals(page.getString(R.string.waitlisted), text(page, R.id.buttonAddToBag));
        assertTrue(shop.waitlist(), shop.waitlist().contains("1013"));
    }

    @Test
    public void shareSendsBrandNameAndLink() throws Exception {
        FragmentActivity page = openLipstick();
        chooseShade(page, 1);
        // The share item is passed straight to onOptionsItemSelected as a RoboMenuItem, so no
        // toolbar has to be laid out.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));

        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The started activity is a chooser, and the send intent it wraps sits in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is brand, " - ", product name, a space and then a link; the link must
        // lead to this product's page.
        assertTrue(shared, shared.startsWith("Solvane - Velvet Matte Lipstick http"));
        assertTrue(shared, shared.contains("/products/solvane-velvet-matte-lipstick/v/"));
    }

    @Test
    public void articleVideoPlaysInThePlayer() throws Exception {
        // A different product, the foundation, which has articles; its last argument is 0.
        Intent intent = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "Solvane", "solvane-silk-finish-foundation", "103", "Silk Finish Foundation", 0);
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        Screens.waitFor(() -> page.findViewById(R.id.recyclerProductArticles) != null
                && ((RecyclerView) page.findViewById(R.id.recyclerProductArticles)).getAdapter() != null);
        RecyclerView articles = page.findViewById(R.id.recyclerProductArticles);
        assertTrue(Grid.rowTexts(articles).toString(), Grid.rowTexts(articles).contains("How to apply foundation"));
        // measure(0, 0) is UNSPECIFIED in both directions; layout then attaches rows, so the first
        // row is a child that can be clicked.
        articles.measure(0, 0);
        articles.layout(0, 0, 1000, 1000);
        articles.getChildAt(0).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductArticlesActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity video = Robolectric.buildActivity(ProductArticlesActivity.class, opened).setup().get();
        // Polls until the player frame's first TextView says "Playing", then checks its exact text
        // and the article title.
        Screens.waitFor(() -> Screens.find(video.findViewById(R.id.frameYoutubeFragment), TextView.class) != null
                && Screens.find(video.findViewById(R.id.frameYoutubeFragment), TextView.class).getText().toString().startsWith("Playing"));
        assertEquals("Playing fdn-apply-01", Screens.find(video.findViewById(R.id.frameYoutubeFragment), TextView.class).getText().toString());
        assertEquals("How to apply foundation", text(video, R.id.textMsgTitle));
    }

    @Test
    public void aPictureTappedOpensFullScreen() throws Exception {
        FragmentActivity page = openLipstick();
        // The first child of the picture slider is taken as its RecyclerView of pictures, and that
        // list's first row is tapped.
        RecyclerView pictures = (RecyclerView) ((android.view.ViewGroup) page.findViewById(R.id.slider_image)).getChildAt(0);
        host.VisibleTap.on(pictures.getChildAt(0));
        // The full-screen view counts as open once its zoomable image has a drawable.
        Screens.waitFor(() -> page.findViewById(R.id.imageZoomable) != null && ((android.widget.ImageView) page.findViewById(R.id.imageZoomable)).getDrawable() != null);
        host.VisibleTap.assertShown(page.findViewById(R.id.sliderImageZoom));

        // Its close leaves the page as it was.
        host.VisibleTap.on(page.findViewById(R.id.btnCloseImageZoom));
        // Closing removes the full-screen view from the hierarchy, so the lookup returns null.
        Screens.waitFor(() -> page.findViewById(R.id.sliderImageZoom) == null);
        assertEquals(null, page.findViewById(R.id.sliderImageZoom));
    }

    @Test
    public void getInspiredOpensTheCommunityGallery() throws Exception {
        FragmentActivity page = openLipstick();
        // The gallery's link sits at the page's foot, under the looks.
        View link = null;
        // Searches the child fragments of each top-level fragment for the gallery section; link
        // stays null if there is none.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment section : f.getChildFragmentManager().getFragments()) {
                if (section instanceof app.pdp.variant.ProductGalleryFragment) link = section.requireView().findViewById(R.id.image);
            }
        }
        // Scrolls the page down by the top of the link's grandparent, so the link is in view
        // before it is tapped.
        page.findViewById(R.id.scroll_view_product_details).scrollBy(0, ((View) link.getParent().getParent()).getTop());
        host.VisibleTap.on(link);
        // Only the recorded launch is checked; the gallery activity itself is not built.
        assertEquals(com.valnodor.digital.cybelia.views.gallery.GalleryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
