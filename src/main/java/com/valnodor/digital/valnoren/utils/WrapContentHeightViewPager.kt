/*
 * Wraps the support ViewPager so that its height fits its tallest child instead of filling the
 * space it is offered. Touch handling logs any IllegalArgumentException thrown by the base class
 * and returns false, so the event counts as not handled instead of crashing.
 */
package com.valnodor.digital.valnoren.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class WrapContentHeightViewPager(context: Context, attrs: AttributeSet?) : androidx.viewpager.widget.ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) { // prevent crash
            ex.printStackTrace()
            false
        }

    }

    /**
     * Each child is measured at the pager's width with unbounded height, and the largest result
     * goes to the base class as an exact height. For children of 120 and 300 pixels the pager gets
     * an EXACTLY 300 spec; with no children it gets 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                val h = child.measuredHeight
                if (h > height) {
                    height = h
                }
            }
        }

        val heightMeasureSpec = View.MeasureSpec
            .makeMeasureSpec(height, View.MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) { // prevent crash
            ex.printStackTrace()
            false
        }


    }
}
