package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.MyCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SessionPrefs;

/**
 * First run: the user picks Thailand, then English in the language step that Thailand offers, and
 * goes on to home with that locale stored. The screen is opened by name, as the launcher route
 * does, and the test waits (is skipped) until the screen is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void pickingThailandOffersItsLanguagesAndStoresTheChoice() throws Exception {
        SessionPrefs.clearAll(); // a locale stored by an earlier test in the sandbox skips onboarding
        Class<? extends Activity> onboarding = Screens.screen("com.valnodor.digital.views.activities.OnboardingActivity");
        Activity activity = Robolectric.buildActivity(onboarding).setup().get();
        View languageRow = activity.findViewById(R.id.LayoutBtnLang);
        TextView language = activity.findViewById(R.id.btnLang);

        activity.findViewById(R.id.button_country).performClick();
        pick(MyCountry.COUNTRIES_CODES.indexOf("TH"));
        assertEquals(View.VISIBLE, languageRow.getVisibility());
        assertEquals("ไทย", language.getText().toString());

        language.performClick();
        pick(1);
        assertEquals("English", language.getText().toString());

        TextView next = activity.findViewById(R.id.btnNext);
        assertTrue("Next is shown with its word", next.isShown() && next.getHeight() > 0 && next.getText().length() > 0);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TH", SessionPrefs.getCountryCode());
        assertEquals("en", SessionPrefs.getLanguageCode());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valnodor.digital.views.home.HomeActivity", home.getComponent().getClassName());
    }

    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
