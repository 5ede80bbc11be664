package com.valnodor.digital.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2, so that nested scrollable elements
 * scrolling in the same direction as the ViewPager2 keep their touch events.
 * The scrollable element needs to be the one and only child of this host.
 */
public class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Only the first child is considered. With no child, every scroll check is false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Scroll direction is opposite to finger movement. A delta of 12f gives direction -1, so
        // the check asks whether the child can scroll back toward its start. A delta of 0 gives
        // direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The slop is scaled for screen density. Moves below it are not treated as drags.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun handleTouchEvent(ev: MotionEvent) {
        // First, check that the layout is setup correctly
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Nothing to do unless the child can scroll along the pager's orientation
        val canChildScroll = this.canChildScroll(orientation, -1f) || this.canChildScroll(orientation, 1f)
        if (!canChildScroll) return

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                // Assume the child will scroll and keep ViewPager2 from intercepting
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // If the scrollable should capture the events, we disallow ViewPager2's
                // interception, else we allow it
                val dx = ev.x - lastTouchX
                val dy = ev.y - lastTouchY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Worked example for a horizontal pager: dx=20 and dy=15 give xDiff=10 and
                // yDiff=15. The gesture counts as vertical, and the pager may intercept.
                val xDiff = kotlin.math.abs(dx) * (if (isHorizontal) 0.5f else 1f) // We need to prioritize compatible orientation...
                val yDiff = kotlin.math.abs(dy) * (if (isHorizontal) 1f else 0.5f) // ...multiply differences of incompatible orientation if needed

                // Nothing is decided until movement passes the slop. lastTouchX and lastTouchY are
                // only set on ACTION_DOWN, so distances are measured from the down point.
                if (xDiff > touchSlop || yDiff > touchSlop) {
                    if (isHorizontal == (yDiff > xDiff)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Uses the signed delta along the pager axis. If the child is at its edge
                        // in that direction, the pager may take over and change page.
                        if (canChildScroll(orientation, if (isHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks up the ancestors. It returns null if there is no ViewPager2, and then touch handling
     * does nothing.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * Handling only changes the parent's intercept flag. This host never intercepts on its own
     * account.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
