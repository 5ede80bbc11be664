/*
 * Stand-in for docentTSR's XFallView (not served by Maven Central): a view that draws a few white
 * flakes falling from top to bottom while it is started.
 */
package com.docentTSR.xFallView.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class XFallView extends View {

    private static final int FLAKES = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private boolean falling;

    public XFallView(Context context) {
        this(context, null);
    }

    public XFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startFalling() {
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat();
            y[i] = -random.nextFloat();
            speed[i] = 0.002f + random.nextFloat() * 0.004f;
        }
        falling = true;
        invalidate();
    }

    public void stopFalling() {
        falling = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!falling) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 3;
        for (int i = 0; i < FLAKES; i++) {
            y[i] += speed[i];
            if (y[i] > 1f) {
                y[i] = 0f;
                x[i] = random.nextFloat();
            }
            canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), radius, paint);
        }
        postInvalidateOnAnimation();
    }
}
