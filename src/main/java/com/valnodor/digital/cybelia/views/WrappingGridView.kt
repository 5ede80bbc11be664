/*
 * Grid view that, when its height is wrap_content, is measured tall enough for all its rows
 * instead of a bounded height.
 */
package com.valnodor.digital.cybelia.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.GridView

class WrappingGridView : GridView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeightMeasureSpec = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            // Integer.MAX_VALUE shr 2 is 536870911, which fits MeasureSpec's size bits; with
            // AT_MOST and that bound, GridView adds up its rows' heights.
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
