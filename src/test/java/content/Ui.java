package content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * What this part's screen tests share: finding a shown text, tapping the row or button that holds
 * it, and opening the screen that a tap started the way the system would.
 */
final class Ui {
    private Ui() {
    }

    /** Whether the view is shown with a size, as a user sees it (a 0x0 list is not). */
    static boolean shown(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The first shown TextView whose text contains the given text, or null. */
    static TextView text(View root, String text) {
        return host.Screens.shownText(root, text);
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /**
     * The row of a list under root that shows the text, bound by the list's own adapter (as the
     * list draws it), or null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(View root, String text) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) root;
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (holds(holder.itemView, text)) return holder.itemView;
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean holds(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (holds(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first clickable view in root (root itself when it is). */
    static View clickable(View root) {
        if (root.isClickable()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown text field whose hint starts with the given text, or null. */
    static TextView hint(View root, String hint) {
        if (root instanceof android.widget.EditText && root.isShown() && ((TextView) root).getHint() != null
                && ((TextView) root).getHint().toString().startsWith(hint)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = hint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView hint(Activity activity, String hint) {
        return hint(activity.getWindow().getDecorView(), hint);
    }

    /** The view of the host's fragment of that type (a home tab), or null while it has none. */
    static View fragment(Activity host, Class<? extends androidx.fragment.app.Fragment> type) {
        return fragment(((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager(), type);
    }

    private static View fragment(androidx.fragment.app.FragmentManager manager, Class<? extends androidx.fragment.app.Fragment> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
            View inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The first text of the host's fragment of that type that contains the given text, or null. */
    static TextView text(Activity host, Class<? extends androidx.fragment.app.Fragment> type, String text) {
        View root = fragment(host, type);
        return root == null ? null : text(root, text);
    }

    /** Every shown text of the screen, for failure messages. */
    static String all(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown()) out.append('[').append(((TextView) root).getText()).append(']');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(all(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    static String all(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return all(activity.getWindow().getDecorView())
                + (dialog != null && dialog.isShowing() ? " dialog: " + all(dialog.getWindow().getDecorView()) : "");
    }

    /** Taps the view, or the nearest clickable view that holds it (a list row). */
    static void tap(View view) {
        View v = view;
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        (v == null ? view : v).performClick();
    }

    /** The screen the activity started last, opened with the intent it was given. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
