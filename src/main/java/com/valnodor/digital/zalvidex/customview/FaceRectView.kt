/*
 * Draws a white outline over the first face reported in a camera frame, fitted onto the view.
 * updateFrame can be called off the UI thread: under a shared lock it stores the frame size,
 * swapped in landscape, and the frame info, then requests a redraw. onDraw takes the same lock,
 * fits the frame into the view with centred bars on one side, and scales the face rectangle's
 * fractions to the content area.
 */
package com.valnodor.digital.zalvidex.customview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renvivel.perfectlib.MakeupCam

class FaceRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.LINEAR_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4.0f
    }

    private var frameInfo: MakeupCam.FrameInfo? = null
    private var frameWidth = 0
    private var frameHeight = 0
    private val lock = Any()
    private val faceBounds = RectF()

    /**
     * Reads frameInfo without the lock; false when no frame has been given.
     */
    fun hasFace() = frameInfo?.let { it.faceCount > 0 } ?: false

    fun updateFrame(width: Int, height: Int, frameInfo: MakeupCam.FrameInfo?) {
        synchronized(lock) {
            val orientation = context.resources.configuration.orientation
            // In landscape the stored width and height are swapped, since onDraw treats
            // frameHeight as the extent along the view's width.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                frameWidth = height
                frameHeight = width
            } else {
                frameWidth = width
                frameHeight = height
            }
            this.frameInfo = frameInfo
        }
        // postInvalidate can be called from a non-UI thread and schedules onDraw.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            val info = frameInfo ?: return
            // Zero or negative frame sizes return early, which also keeps the scale divisions from
            // dividing by zero.
            if (frameWidth <= 0 || frameHeight <= 0) return
            if (info.faceCount <= 0) return

            var viewWidth = width.toFloat()
            var viewHeight = height.toFloat()

            var scale: Float = viewWidth / viewHeight
            var dx: Float = 0f
            var dy: Float = 0f
            // Fit the frame into the view and shrink the drawing area to the letterboxed content
            if (scale > frameHeight.toFloat() / frameWidth.toFloat()) {
                scale = viewHeight / frameWidth.toFloat()
                dx = (viewWidth - scale * frameHeight.toFloat()) / 2.0f
                viewWidth -= 2 * dx
            } else {
                scale = viewWidth / frameHeight.toFloat()
                dy = (viewHeight - scale * frameWidth.toFloat()) / 2.0f
                viewHeight -= 2 * dy
            }

            val rect = info.faceRect[0]
            // Face coordinates are used as fractions of the content area, so a left of 0.25 maps
            // to 270 px in the example above.
            faceBounds.set(rect.left * viewWidth, rect.top * viewHeight, rect.right * viewWidth, rect.bottom * viewHeight)
            // Save and restore keep the letterbox translation from affecting any later drawing on
            // this canvas.
            canvas.save()
            canvas.translate(dx, dy)
            canvas.drawRect(faceBounds, boxPaint)
            canvas.restore()
        }
    }
}
