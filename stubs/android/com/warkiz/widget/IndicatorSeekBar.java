/*
 * Stand-in for warkiz's IndicatorSeekBar 2.1.2 (no Maven Central release): a SeekBar over
 * [min, max] that snaps to its ticks when it has two or more, and reports each move as SeekParams
 * with the tick text under the thumb. Only the members the app calls.
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

/**
 * Extends SeekBar, so the inherited getProgress() and getMax() give the step index and the step
 * count (0 to 4 with five ticks), unlike the library, where getProgress() returns the rounded
 * value in [min, max] and getMax() the float max.
 */
public class IndicatorSeekBar extends SeekBar {

    /** Steps of the underlying SeekBar when the bar has no ticks. */
    private static final int STEPS = 1000;

    private float min = 0f;
    private float max = 100f;
    private int tickCount = 0;
    private String[] tickTexts;
    private String indicatorTextFormat;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        super(context);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(seekParams(fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private boolean hasTicks() {
        return tickCount >= 2;
    }

    private void applyRange() {
        // Five ticks give steps 0 to 4, one per tick; without ticks the bar has 1000 steps, so
        // values are quantised where the library's are continuous.
        setMax(hasTicks() ? tickCount - 1 : STEPS);
    }

    /** The value of the thumb in [min, max]. */
    public float getProgressFloat() {
        return min + (max - min) * getProgress() / getMax();
    }

    /** Moves the thumb to the value (clamped to [min, max]; the nearest tick when there are ticks). */
    public void setProgress(float value) {
        float clamped = Math.max(min, Math.min(max, value));
        float fraction = max == min ? 0f : (clamped - min) / (max - min);
        setProgress(Math.round(fraction * getMax()));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** The indicator text; "${PROGRESS}" and "${TICK_TEXT}" stand for the value and the tick text. */
    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
    }

    public String getIndicatorText() {
        String format = indicatorTextFormat == null ? "${PROGRESS}" : indicatorTextFormat;
        String tickText = tickText();
        return format.replace("${PROGRESS}", String.valueOf(Math.round(getProgressFloat())))
                .replace("${TICK_TEXT}", tickText == null ? "" : tickText);
    }

    private String tickText() {
        if (!hasTicks() || tickTexts == null) {
            return null;
        }
        int index = getProgress();
        return index < tickTexts.length ? tickTexts[index] : null;
    }

    private SeekParams seekParams(boolean fromUser) {
        SeekParams params = new SeekParams(this);
        params.progressFloat = getProgressFloat();
        params.progress = Math.round(params.progressFloat);
        params.fromUser = fromUser;
        params.thumbPosition = hasTicks() ? getProgress() : -1;
        params.tickText = tickText();
        return params;
    }

    /** Builds a bar in code: the setters the library offers that the app calls. */
    public static class Builder {
        private final Context context;
        private float max = 100f;
        private float min = 0f;
        private float progress = 0f;
        private int tickCount = 0;
        private String[] tickTexts;
        private Drawable thumbDrawable;
        private int thumbColor;
        private int trackProgressColor;
        private boolean hasThumbColor;
        private boolean hasTrackProgressColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder max(float max) { this.max = max; return this; }
        public Builder min(float min) { this.min = min; return this; }
        public Builder progress(float progress) { this.progress = progress; return this; }
        public Builder tickCount(int tickCount) { this.tickCount = tickCount; return this; }
        public Builder tickTextsArray(String[] tickTexts) { this.tickTexts = tickTexts; return this; }
        public Builder thumbDrawable(Drawable drawable) { this.thumbDrawable = drawable; return this; }
        public Builder thumbColor(int color) { this.thumbColor = color; hasThumbColor = true; return this; }
        public Builder trackProgressColor(int color) { this.trackProgressColor = color; hasTrackProgressColor = true; return this; }
        // Looks only the real library draws (indicator bubble, tick marks, track sizes): kept, not drawn.
        public Builder indicatorColor(int color) { return this; }
        public Builder indicatorTextColor(int color) { return this; }
        public Builder indicatorTextSize(int size) { return this; }
        public Builder onlyThumbDraggable(boolean only) { return this; }
        public Builder seekSmoothly(boolean smoothly) { return this; }
        public Builder showIndicatorType(int type) { return this; }
        public Builder showTickMarksType(int type) { return this; }
        public Builder showTickText(boolean show) { return this; }
        public Builder thumbSize(int size) { return this; }
        public Builder tickTextsColor(int color) { return this; }
        public Builder trackBackgroundColor(int color) { return this; }
        public Builder trackBackgroundSize(int size) { return this; }
        public Builder trackProgressSize(int size) { return this; }
        public Builder trackRoundedCorners(boolean rounded) { return this; }

        public IndicatorSeekBar build() {
            IndicatorSeekBar bar = new IndicatorSeekBar(context);
            bar.min = min;
            bar.max = max;
            // The tick count is taken unchecked; the library throws IllegalArgumentException for a
            // count outside 0 to 50.
            bar.tickCount = tickCount;
            bar.tickTexts = tickTexts;
            bar.applyRange();
            if (thumbDrawable != null) {
                bar.setThumb(thumbDrawable);
            }
            if (hasThumbColor) {
                bar.setThumbTintList(ColorStateList.valueOf(thumbColor));
            }
            if (hasTrackProgressColor) {
                bar.setProgressTintList(ColorStateList.valueOf(trackProgressColor));
            }
            bar.setProgress(progress);
            return bar;
        }
    }
}
