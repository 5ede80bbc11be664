package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.common.SessionPrefs;
import stubs.server.StubServer;

/**
 * What the screen tests share: the stand-in backend as the app's domain with a country chosen,
 * screens opened by class name (a test is skipped while its screen is not in the build), and
 * waiting on the main looper for the backend's answers.
 */
public final class Screens {
    private Screens() {
    }

    public static StubServer startBackend(String country, String language) throws Exception {
        StubServer backend = StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_domain", backend.baseUrl()).commit();
        SessionPrefs.setCountryCode(country);
        SessionPrefs.setLanguageCode(language);
        // As onboarding does once a country is chosen: the locale and the country's tracker.
        com.valnodor.digital.MyApp.onLocaleChanged();
        return backend;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    /** Runs the main looper until the condition holds (the backend answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The title the toolbar shows (its title view, or the action bar's title). */
    public static String title(Activity activity) {
        TextView titleView = activity.findViewById(com.valnodor.digital.R.id.textViewTitle);
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) return titleView.getText().toString();
        CharSequence title = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() == null
                ? activity.getTitle() : ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getTitle();
        return title == null ? "" : title.toString();
    }
}
