/*
 * FrameLayout with rounded corners. setBackgroundColor and setBackgroundResource replace the
 * background with a RoundedBitmapDrawable that uses the margin_8dp radius, and the view clips to
 * its outline. init runs from the constructor, so cornerRadius is set before any later call to
 * either method.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;


import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class CardFrameLayout extends FrameLayout {
    private float cornerRadius = 0;

    public CardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FrameLayout skips drawing by default. Clearing the flag lets this view draw itself.
        setWillNotDraw(false);
        cornerRadius = getCornerRadius(getContext());
        applyClipOutline();
    }

    private void applyClipOutline() {
        // Children are clipped to the view's outline.
        setClipToOutline(true);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    public float getCornerRadius(Context context) {
        // Returns the dimension converted to pixels, read from the context that is passed in.
        float radius = context.getResources().getDimension(R.dimen.margin_8dp);
        return radius;
    }

    @Override
    public void setBackgroundColor(int color) {
        // A 10x10 bitmap of one colour is enough. It is stretched to the view, and RoundedBitmapDrawable
        // supplies the corners.
        int width = 10;
        int height = 10;
        // ARGB_8888 keeps the alpha of the colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        setBackground(roundedBitmapDrawable);
    }

    /*
     * Decodes the resource at a reduced sample size and uses it as a background with rounded corners.
     */
    @Override
    public void setBackgroundResource(int resid) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 decodes at 1/8 of the width and height, so an 800x800 image becomes
        // 100x100.
        options.inSampleSize = 8;
        Bitmap src = BitmapFactory.decodeResource(getResources(), resid, options);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), src);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        setBackground(roundedBitmapDrawable);
    }
}
