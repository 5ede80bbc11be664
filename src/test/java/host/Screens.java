package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import app.common.SessionPrefs;
import com.valnodor.digital.MyApp;
import stubs.server.StubServer;

/**
 * What the screen tests share: the stand-in backend as the app's domain with a country chosen,
 * screens opened by class name, and waiting on the main looper for the backend's answers.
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
        // As after the user picks the country: the country's conversion tracker starts.
        MyApp.onLocaleChanged();
        return backend;
    }

    /** The stand-in backend of one test (a rule): started before it as the app's domain, stopped after it. */
    public static final class Backend extends ExternalResource {
        private final String country;
        private final String language;
        private StubServer server;

        public Backend(String country, String language) {
            this.country = country;
            this.language = language;
        }

        /** Each test starts on a fresh device: no user, cart or choice kept from an earlier test. */
        @Override
        protected void before() throws Throwable {
            SessionPrefs.clearAll();
            server = startBackend(country, language);
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        public StubServer server() {
            return server;
        }

        @Override
        protected void after() {
            runQueued();
            server.stop();
        }
    }

    /**
     * Runs what the test left queued on the main thread, as the device would. Robolectric drops it
     * when the next test starts, and a value posted to one of the app's lasting LiveData and dropped
     * keeps that LiveData from taking any later post; a frame left due later would run in the next
     * test's setup, without an application. Pictures still loading post their results from Glide's
     * threads, so it runs until none has come for a moment.
     */
    public static void runQueued() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) break;
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build", e);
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

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView shownText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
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

    /** Saves what the screen shows as a PNG (the test class runs with @GraphicsMode(NATIVE) to draw it). */
    public static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: " + activity.getClass().getName() + " -> " + file.getPath());
    }
}
