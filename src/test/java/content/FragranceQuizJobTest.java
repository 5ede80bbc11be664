package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.CircleView;
import com.valnodor.digital.deeplink.DeepLinkActivity;
import com.valnodor.digital.galsavo.GalsaVoActivity;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.maison2.MaisonOptionView;
import host.Screens;

/**
 * Fragrance quiz, opened by its link (through the Maison 21G brand's listing): the user answers
 * each step (gender, age, skin tone, the question tree, the reason, the strength and the scent
 * family) and gets the personality and the recommended fragrances.
 */
@RunWith(RobolectricTestRunner.class)
public class FragranceQuizJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private Activity quiz;

    /**
     * The page the quiz shows now. Its page change is settled at once: in one CI run the pager's
     * smooth scroll to the next page never settled.
     */
    private View page() throws InterruptedException {
        ViewPager2 pager = quiz.findViewById(R.id.viewpager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pager.setCurrentItem(pager.getCurrentItem(), false);
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder h = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
            return h != null && ((ViewGroup) h.itemView).getChildCount() > 0 && pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
        RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        assertNotNull("the quiz shows page " + pager.getCurrentItem() + ": " + Ui.all(quiz), shown);
        return shown.itemView;
    }

    private boolean loaded(String field) {
        try {
            java.lang.reflect.Field f = GalsaVoActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(quiz) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int step() {
        return ((ViewPager2) quiz.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static View first(View root, Class<?> type) {
        if (type.isInstance(root) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View root) {
        if (root.isClickable()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapText(String text) throws InterruptedException {
        Ui.tap(Ui.text(page(), text));
    }

    @Test
    public void answeredQuizRecommendsFragrances() throws Exception {
        // The quiz's link: DeepLinkActivity hands it to home, which opens the brand's listing, which opens the quiz.
        Activity home = Ui.next(Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("valnodor://brands/maison-21g/quiz"))).setup().get());
        Activity listing = Ui.next(home);
        assertTrue(listing instanceof ProductCatalogueActivity);
        Screens.waitFor(() -> Ui.text(listing, "Amber Musk Blend") != null);
        assertNotNull(Ui.all(listing), Ui.text(listing, "Amber Musk Blend"));
        quiz = Ui.next(listing);
        assertTrue(quiz instanceof GalsaVoActivity);
        // A user reads the start page while the quiz loads its outcome, answers and scent families.
        Screens.waitFor(() -> loaded("quizOutcome") && loaded("quizAnswers") && loaded("tagList"));
        assertTrue(loaded("quizOutcome") && loaded("quizAnswers") && loaded("tagList"));
        tapText("Start");
        tapText("Female");
        page().findViewById(R.id.button_next).performClick();
        assertEquals(3, step());
        RecyclerView tones = (RecyclerView) first(page(), RecyclerView.class);
        Screens.waitFor(() -> tones.getChildCount() > 0);
        // The tapped tone gets its ring on screen: its circle, whose size stays, is drawn again.
        for (int i = 0; i < tones.getChildCount(); i++) {
            shadowOf(Screens.find(tones.getChildAt(i), CircleView.class)).clearWasInvalidated();
        }
        clickable(tones.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the tapped tone is drawn again with its ring",
                shadowOf(Screens.find(tones.findViewHolderForAdapterPosition(0).itemView, CircleView.class)).wasInvalidated());

        // The question tree: the first answer of each question until the tree ends.
        while (step() < 9) {
            first(page(), MaisonOptionView.class).performClick();
        }
        tapText("Chill");
        page().findViewById(R.id.button_next).performClick();
        assertEquals(11, step());
        // A family is picked by its picture.
        View woody = Ui.text(page(), "Woody");
        while (!(woody.getParent() instanceof RecyclerView)) woody = (View) woody.getParent();
        clickable(woody).performClick();

        Screens.waitFor(() -> Ui.text(quiz, "Cedar and Fig") != null);
        assertNotNull(Ui.all(quiz), Ui.text(quiz, "Cedar and Fig Eau de Parfum"));
    }

    @Test
    public void turningTheBrandListingDoesNotOpenTheQuizAgain() throws Exception {
        Activity home = Ui.next(Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("valnodor://brands/maison-21g/quiz"))).setup().get());
        ActivityController<ProductCatalogueActivity> listing =
                Robolectric.buildActivity(ProductCatalogueActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(GalsaVoActivity.class.getName(), shadowOf(listing.get()).getNextStartedActivity().getComponent().getClassName());
        // Back from the quiz, the user turns the phone: the listing is made again and stays shown.
        listing.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(listing.get()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), GalsaVoActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
