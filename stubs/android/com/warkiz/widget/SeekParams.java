/* Stand-in for warkiz's IndicatorSeekBar 2.1.2 (see IndicatorSeekBar): one move of the thumb. */
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    /** The tick under the thumb, or -1 when the bar has no ticks. */
    public int thumbPosition;
    /** The text of the tick under the thumb, or null. */
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
