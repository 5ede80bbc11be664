/*
 * Inflates ActivityBeautyPassWebBinding through an application context wrapped in AppTheme. It
 * checks that the binding's webView has ViewIds.web_view, that the root holds a view with the
 * toolbar id from app.res2.ViewIds, and that web_view resolves to its resource name in the app's
 * package.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.valnodor.digital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources5.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ActivityBeautyPassWebBindingTest {

    @Test
    public void inflatesFromTheAppResourcesWithTheKeptIds() {
        ContextThemeWrapper context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ActivityBeautyPassWebBinding binding =
                ActivityBeautyPassWebBinding.inflate(LayoutInflater.from(context));

        assertEquals(ViewIds.web_view, binding.webView.getId());
        assertNotNull(binding.getRoot().findViewById(app.res2.ViewIds.toolbar));
        assertEquals("com.valnodor.digital:id/web_view",
                context.getResources().getResourceName(ViewIds.web_view));
    }
}
