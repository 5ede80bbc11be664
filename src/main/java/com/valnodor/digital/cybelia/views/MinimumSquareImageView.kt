/*
 * Image view that, while no drawable is set, measures its height with the width's spec and so
 * comes out square; once a drawable is present it measures normally.
 */
package com.valnodor.digital.cybelia.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MinimumSquareImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, if (drawable == null) widthMeasureSpec else heightMeasureSpec)
    }
}
