/* Stand-in for warkiz's IndicatorSeekBar 2.1.2 (see IndicatorSeekBar): hears the thumb move. */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
