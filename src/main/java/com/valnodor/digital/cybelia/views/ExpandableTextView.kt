/*
 * Shows HTML text cut to a line limit and animates its height between that collapsed size and the
 * full text. expand() measures twice, at the collapsed limit and with no limit, then runs a
 * ValueAnimator whose values go through TextView's height setter; collapse() animates back to the
 * height saved by the last expand(). The expanded and animating flags gate both methods so one
 * transition runs at a time, and onMeasure reads them to keep a zero-line view at zero height
 * while collapsed.
 */
package com.valnodor.digital.cybelia.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.valnodor.digital.R
import org.sufficientlysecure.htmltextview.HtmlTextView

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : HtmlTextView(context, attrs, defStyle) {

    /**
     * True from the start of either animation until its end callback; expand, collapse and
     * onMeasure all read it.
     */
    private var animating = false
    var expanded = false
    /**
     * Start height saved by expand() before it lifts the line limit; collapse() animates back to
     * it, and it can only run after an expand() has finished.
     */
    private var collapsedHeight = 0
    var animationDuration: Long = 750 // Default animation duration

    /**
     * The maxLines read at construction and restored when a collapse ends; 0 keeps the collapsed
     * view at zero height, and a negative value makes both expand() and collapse() return false.
     */
    private var collapsedMaxLines = 0
    var expandInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator() // Default interpolator
    var collapseInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator() // Default interpolator

    private var listeners = ArrayList<ExpandListener>()

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyle, 0)
        typedArray.recycle()
        collapsedMaxLines = maxLines
    }

    private fun notifyExpanding() {
        for (listener in listeners) {
            listener.onExpand(this)
        }
    }

    private fun notifyCollapsing() {
        for (listener in listeners) {
            listener.onCollapse(this)
        }
    }

    fun addOnExpandListener(onExpandListener: ExpandListener) {
        listeners.add(onExpandListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a line limit of 0 the collapsed, idle view measures to exactly 0 pixels whatever
        // height the parent offers.
        val newMeasureSpec = if(collapsedMaxLines == 0 && !expanded && !animating)
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, newMeasureSpec)
    }

    fun collapse(): Boolean {
        if (!expanded || animating || collapsedMaxLines < 0)
            return false

        notifyCollapsing()

        val finalHeight = measuredHeight
        val startHeight = finalHeight
        animating = true

        val valueAnimator = ValueAnimator.ofInt(startHeight, collapsedHeight)
        // Assigning height calls TextView.setHeight, which pins both minimum and maximum height to
        // each animated value.
        valueAnimator.addUpdateListener { animation ->
            height = animation.animatedValue as Int
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expanded = false
                animating = false
                maxLines = collapsedMaxLines
                val layoutParams = layoutParams
                // Going back to wrap_content lets the restored maxLines decide the size again.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayoutParams(layoutParams)
            }
        })
        valueAnimator.interpolator = collapseInterpolator
        valueAnimator.setDuration(animationDuration).start()
        return true
    }

    fun expand(): Boolean {
        if (expanded || animating || collapsedMaxLines < 0)
            return false

        notifyExpanding()

        // First pass, still at the collapsed limit, captures the start height; with
        // collapsedMaxLines 0 the onMeasure override returns 0 here because animating is still
        // false.
        measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        collapsedHeight = measuredHeight

        // Set before the second pass so onMeasure stops forcing a zero height.
        animating = true
        // With no line limit and an unspecified height, the next measure gives the full text
        // height, which is the animation's end value.
        maxLines = Integer.MAX_VALUE
        measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val expandedHeight = measuredHeight

        val valueAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight)
        valueAnimator.addUpdateListener { animation ->
            height = animation.animatedValue as Int
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clears the fixed height left by the last setHeight call so the view can follow
                // later content.
                maxHeight = Integer.MAX_VALUE
                minHeight = 0
                val layoutParams = layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayoutParams(layoutParams)
                expanded = true
                animating = false
            }
        })
        valueAnimator.interpolator = expandInterpolator
        valueAnimator.setDuration(animationDuration).start()
        return true
    }

    /**
     * Uses one interpolator for both directions.
     */
    fun setInterpolator(interpolator: TimeInterpolator) {
        this.expandInterpolator = interpolator
        this.collapseInterpolator = interpolator
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    interface ExpandListener {
        fun onExpand(view: ExpandableTextView)
        fun onCollapse(view: ExpandableTextView)
    }
}
