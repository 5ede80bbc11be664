package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * What a user sees and taps: the view's window laid out on the phone's screen, the view shown there
 * with a non-zero size (with a word, for a button or text; a field shows its hint), and a finger put down and lifted at its
 * middle, which goes to whatever the screen shows at that point.
 */
public final class VisibleTap {
    private VisibleTap() {
    }

    /** Lays out the view's window and checks that the view is shown on it with a non-zero size. */
    public static void assertShown(View view) {
        View root = view.getRootView();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        String name = view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.empty : view.getId());
        assertTrue(name + " is shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView && !(view instanceof android.widget.EditText)) {
            assertTrue(name + " shows a word", ((TextView) view).getText().toString().trim().length() > 0);
        }
    }

    /** Taps the middle of the view, which must be on the screen. */
    public static void on(View view) {
        assertShown(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("the middle of the view is on the screen", x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
