/*
 * Draws an anti-aliased filled circle in the fill colour. If a selection colour other than white
 * is set, it also draws a 3 dp ring of that colour inside the circle's edge. Each setter stores
 * its colour and calls invalidate so that onDraw repaints with it.
 */
package com.valnodor.digital.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.DimenUtils;

/**
 * This class denotes a custom circle view.
 */
public class CircleView extends View {

    /**
     * A selectedColor of white means no ring is drawn, so white can never appear as a ring colour.
     */
    private int color = Color.WHITE, selectedColor = Color.WHITE;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * To get color
     *
     * @return - color
     */
    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        // Centre and radius both come from the width alone, so the whole circle shows only when
        // the height is at least the width.
        int r = getWidth() / 2;
        canvas.drawCircle(r, r, r, paint);
        if (selectedColor != Color.WHITE){
            Paint paintBorder = new Paint();
            paintBorder.setAntiAlias(true);
            paintBorder.setColor(selectedColor);
            paintBorder.setStyle(Paint.Style.STROKE);
            int strokeWidth = DimenUtils.dpToPx(3);
            paintBorder.setStrokeWidth(strokeWidth);
            // The ring is inset by half the stroke so that the stroke, which is centred on its
            // path, stays inside the filled circle. For example, a 100 px view with a 9 px stroke
            // draws the ring at radius 50 - 4 = 46.
            canvas.drawCircle(r, r, r - strokeWidth / 2, paintBorder);
        }
        super.onDraw(canvas);
    }

    /**
     * To set color
     *
     * @param color - color of view
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * To set selected color
     *
     * @param selectedColor - color of view
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }
}
