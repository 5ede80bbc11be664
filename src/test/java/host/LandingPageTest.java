package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Landing pages: a page opened by id gets its layout's title and the module of its layout (the
 * "default" layout's product list scoped to the page).
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void pageByIdShowsItsTitleAndProductModule() throws Exception {
        Class<? extends Activity> landing = Screens.screen("com.valnodor.digital.views.landingpage.LandingPageActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), landing).putExtra("ARG_LANDING_PAGE_ID", "summer-sale");
        AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(landing, intent).setup().get();
        Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentById(com.valnodor.digital.R.id.frameLanding) != null);

        assertEquals("Summer sale", Screens.title(page));
        Fragment module = page.getSupportFragmentManager().findFragmentById(com.valnodor.digital.R.id.frameLanding);
        assertNotNull(module);
        assertEquals("app.productlist2.ProductCatalogueFragment", module.getClass().getName());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View shown = module.requireView();
        assertTrue("the page's module is shown", shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
    }
}
