/*
 * ImageView whose measured height always equals its measured width.
 */
package com.valnodor.digital.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is set to the measured width whatever the height spec is. A view 300 pixels wide
        // measures as 300x300.
        int size = getMeasuredWidth();

        setMeasuredDimension(size, size);
    }
}
