package account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;


import app.common.SessionPrefs;
import host.Screens;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The stand-in backend for the account part's screen tests (through host.Screens), a rule around each test, a fresh
 * session, the seeded shopper signed in as the app keeps a session, and what a screen shows.
 */
final class AccountScreens extends ExternalResource {
    static final String EMAIL = "demo@example.com";
    static final String PASSWORD = "demo-pass-1";
    private static final MediaType JSON = MediaType.parse("application/json");

    StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Override
    protected void before() throws Exception {
        SessionPrefs.clearAll();
        server = Screens.startBackend("SG", "en");
    }

    /**
     * Signs an account in at the backend and keeps the token as the sign-in screen does; null when
     * the backend refuses the password.
     */
    String signIn(String email, String password) throws IOException {
        String reply = call("POST", "v2.5/auth/login", "{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}");
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        if (data == null) return null;
        String token = data.getAsJsonObject("attributes").get("token").getAsString();
        SessionPrefs.setAuthToken(token);
        return token;
    }

    /** A call to the backend as the signed-in user (what the backend stored, seen from outside). */
    String call(String method, String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        String token = SessionPrefs.getAuthToken();
        if (token != null && !token.isEmpty()) b.header("Authorization", token);
        b.method(method, json == null ? (method.equals("GET") ? null : RequestBody.create(JSON, "")) : RequestBody.create(JSON, json));
        try (Response r = http.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    @Override
    protected void after() {
        Screens.runQueued();
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen another screen started, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    static Activity follow(Intent started) throws ClassNotFoundException {
        return open((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
    }

    /** Whether a shown text view on the screen holds the text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return holds(view, text, true);
    }

    /** Whether a text view in the view holds the text, shown or not (a list row off screen). */
    static boolean holds(View view, String text) {
        return holds(view, text, false);
    }

    private static boolean holds(View view, String text, boolean shownOnly) {
        if (shownOnly && !view.isShown()) return false;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (holds(g.getChildAt(i), text, shownOnly)) return true;
        }
        return false;
    }

    /** The view as the screen lays it out, shown with a size (a 0x0 view fails). */
    static <T extends View> T shown(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is on the screen", view != null);
        host.VisibleTap.assertShown(view);
        return view;
    }

    /** Taps what a user sees: a view shown with a size that, if it holds text, shows a word. */
    static void tap(Activity activity, int id) {
        tap(shown(activity, id));
    }

    static void tap(View view) {
        assertTrue("the tapped view is shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView) assertTrue("the tapped view shows a word", ((TextView) view).getText().toString().trim().length() > 0);
        view.performClick();
    }

    /** Types into a field a user sees by its hint (its own, or its text input layout's). */
    static EditText type(Activity activity, int id, String text) {
        EditText field = shown(activity, id);
        ViewParent layout = field.getParent().getParent();
        CharSequence hint = layout instanceof TextInputLayout ? ((TextInputLayout) layout).getHint() : field.getHint();
        assertTrue("the field shows a hint", hint != null && hint.length() > 0);
        field.setText(text);
        return field;
    }

    /** The row of the laid-out list that shows the text (for a list the screen lays out whole). */
    static View shownRow(Activity activity, RecyclerView list, String text) {
        shown(activity, list.getId());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text, true)) return list.getChildAt(i);
        }
        return null;
    }

    static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A row of the list as its own adapter makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row of the list that holds the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            if (holds(row, text, false)) return row;
        }
        return null;
    }
}
