/*
 * Reports which of a set of views are on screen by enough of their area. A pre-draw listener on
 * the activity's decor view calls scheduleDispatch on every frame, and a flag keeps at most one
 * dispatch pending at a time, 100 ms out. When the dispatcher runs, it checks every tracked view
 * against its own percentage and hands the visible and invisible lists to the listener. Views sit
 * in a WeakHashMap, so views that are no longer referenced elsewhere can be collected and drop out
 * of tracking.
 */
package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker {

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Handler handler;
    private WeakHashMap<View, TrackedView> trackedViews = new WeakHashMap<>();
    private VisibleAreaChecker visibilityChecker;
    private Runnable dispatchRunnable;
    private boolean dispatchScheduled;
    private VisibilityListener listener;

    private void scheduleDispatch() {
        // Coalesces frames: redraws that arrive while a dispatch is pending add nothing, so the
        // listener is called at most once per 100 ms window.
        if (dispatchScheduled) {
            return;
        }

        dispatchScheduled = true;
        handler.postDelayed(dispatchRunnable, 100);
    }

    public void track(View view, int visibilityPercent) {
        TrackedView trackedView = trackedViews.get(view);
        // Only a newly tracked view forces a dispatch; calling again for a known view just
        // replaces its threshold.
        if (trackedView == null) {
            trackedView = new TrackedView();
            trackedViews.put(view, trackedView);
            scheduleDispatch();
        }

        trackedView.view = new WeakReference<>(view);
        trackedView.percent = visibilityPercent;
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    static class TrackedView {
        WeakReference<View> view;
        int percent;
    }

    public VisibilityTracker(Activity activity) {
        ViewTreeObserver rootViewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
        // A Handler built with no arguments binds to the calling thread's Looper, so the tracker
        // must be built on a thread that has one, normally the main thread.
        handler = new Handler();
        visibilityChecker = new VisibleAreaChecker();
        dispatchRunnable = new VisibilityDispatcher();

        if (rootViewTreeObserver.isAlive()) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    scheduleDispatch();
                    // Returning true lets the draw go ahead; the listener only observes frames.
                    return true;
                }
            };
            rootViewTreeObserver.addOnPreDrawListener(preDrawListener);
        } else {
            Log.d(VisibilityTracker.class.getSimpleName(), "Visibility tracker root view is not alive");
        }

    }

    class VisibilityDispatcher implements Runnable {

        /**
         * Reused on every run and cleared after the callback, so the listener must copy any views
         * it wants to keep beyond onVisibilityChanged.
         */
        private final List<View> visibleViews = new ArrayList<View>();
        private final List<View> invisibleViews = new ArrayList<View>();

        @Override
        public void run() {
            // Cleared first so that a redraw during or after this pass can schedule the next
            // dispatch.
            dispatchScheduled = false;
            for (Map.Entry<View, TrackedView> viewTrackedView : trackedViews.entrySet()) {
                View view = viewTrackedView.getKey();
                TrackedView trackedView = viewTrackedView.getValue();

                int percent = trackedView.percent;
                if (visibilityChecker.isSufficientlyVisible(view, percent)) {
                    visibleViews.add(view);
                } else {
                    invisibleViews.add(view);
                }
            }

            if (listener != null) {
                listener.onVisibilityChanged(visibleViews, invisibleViews);
            }

            visibleViews.clear();
            invisibleViews.clear();
        }
    }

    static class VisibleAreaChecker {

        private final Rect visibleRect = new Rect();

        boolean isSufficientlyVisible(View view, int minPercent) {
            if (view == null
                    || view.getVisibility() != View.VISIBLE
                    || view.getParent() == null) {
                return false;
            }

            // Fills visibleRect with the on-screen part of the view in window coordinates; false
            // means no part of it is showing.
            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            // Areas are computed as long so that large views cannot overflow int. A 100x200 view
            // with a 100x100 visible part is 50% visible and passes for a minPercent of up to 50.
            long visibleViewArea = (long) visibleRect.height() * visibleRect.width();
            long totalViewArea = (long) view.getHeight() * view.getWidth();

            // A zero-size view is never counted as visible, which also avoids comparing against an
            // empty total area.
            return totalViewArea > 0 && 100 * visibleViewArea >= minPercent * totalViewArea;
        }

    }

    public interface VisibilityListener {

        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);

    }
}
