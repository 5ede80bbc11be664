/*
 * Stand-in for apptik's MultiSlider (Maven Central serves only 1.2, which needs the android.support
 * library at run time): a horizontal range slider with two thumbs between min and max, moved in
 * steps and kept a number of steps apart; it tells its listener each value that a thumb takes.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            setThumbValue(this, value);
            return this;
        }
    }

    /**
     * The thumb count is fixed at two here, unlike the library, where the number of thumbs can be
     * set.
     */
    private final Thumb[] thumbs = {new Thumb(), new Thumb()};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnThumbValueChangeListener listener;
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int stepsThumbsApart = 0;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * Custom attributes in the layout are never read here, so min, max and step start at 0, 100
     * and 1 whatever the XML sets, unlike the library, which takes them from the layout.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs[1].value = max;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    public int getStep() {
        return step;
    }

    public void setStepsThumbsApart(int stepsThumbsApart) {
        this.stepsThumbsApart = stepsThumbsApart;
    }

    public void setMax(int max) {
        this.max = max;
        for (Thumb thumb : thumbs) {
            thumb.value = Math.min(thumb.value, max);
        }
        thumbs[1].value = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        for (Thumb thumb : thumbs) {
            thumb.value = Math.max(thumb.value, min);
        }
        thumbs[0].value = min;
        invalidate();
    }

    private void setThumbValue(Thumb thumb, int value) {
        int gap = step * stepsThumbsApart;
        int low = thumb == thumbs[0] ? min : thumbs[0].value + gap;
        int high = thumb == thumbs[0] ? thumbs[1].value - gap : max;
        value = Math.max(low, Math.min(high, value));
        if (value == thumb.value) {
            return;
        }
        thumb.value = value;
        invalidate();
        if (listener != null) {
            listener.onValueChanged(this, thumb, thumb == thumbs[0] ? 0 : 1, value);
        }
    }

    private float radius() {
        return getResources().getDisplayMetrics().density * 10;
    }

    private float xOf(int value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (max == min ? 0 : (value - min) / (float) (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(radius() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(radius() / 3);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(thumbs[0].value), y, xOf(thumbs[1].value), y, paint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = getWidth() - 2 * radius();
        int value = min + Math.round((event.getX() - radius()) / Math.max(1, width) * (max - min));
        value = min + Math.round((value - min) / (float) step) * step;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = Math.abs(value - thumbs[0].value) <= Math.abs(value - thumbs[1].value)
                        ? thumbs[0] : thumbs[1];
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    setThumbValue(dragged, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
