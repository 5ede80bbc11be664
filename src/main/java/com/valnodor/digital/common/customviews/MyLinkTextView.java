/*
 * TextView that sets the underline flag on its paint, so its text is always drawn underlined. The
 * constructor also reads the MyLinkTextView padding attributes, falling back to margin_8dp. Errors
 * are logged, and the TypedArray is recycled in finally.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import logging.Logger;


/**
 * A TextView that draws its text underlined.
 */

public class MyLinkTextView extends AppCompatTextView {

    public MyLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A TypedArray must be recycled. The finally block ensures this even when reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLinkTextView, 0, 0);

        try {
            a.getDimension(R.styleable.MyLinkTextView_paddingVertical, context.getResources().getDimension(R.dimen.margin_8dp));
            a.getDimension(R.styleable.MyLinkTextView_paddingHorizontal, context.getResources().getDimension(R.dimen.margin_8dp));

        } catch (Exception e) {
            Logger.e(e, "");
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
