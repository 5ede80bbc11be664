/*
 * Stand-in for warkiz's IndicatorSeekBar 2.1.2 (see IndicatorSeekBar): the layout that holds a bar
 * built in code, with its indicator text kept shown above it.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds the bar with its indicator text above it; the text follows the bar's moves. */
    public void attachTo(final IndicatorSeekBar seekBar) {
        final TextView indicator = new TextView(getContext());
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator.setText(seekBar.getIndicatorText());
        seekBar.getViewTreeObserver().addOnPreDrawListener(() -> {
            String text = seekBar.getIndicatorText();
            if (!text.contentEquals(indicator.getText())) {
                indicator.setText(text);
            }
            return true;
        });
    }
}
