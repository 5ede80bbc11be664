/*
 * Stand-in for the Tooltip library's animation settings (com.fenchtose:tooltip, not served by Maven
 * Central): see Tooltip. The stand-in fades the tooltip in and out over the duration.
 */
package com.fenchtose.tooltip;

public class TooltipAnimation {

    public static final int NONE = 0;
    public static final int FADE = 1;

    private final int type;
    private final int duration;
    private final boolean hideContentWhenAnimating;

    public TooltipAnimation(int type, int duration) {
        this(type, duration, false);
    }

    public TooltipAnimation(int type, int duration, boolean hideContentWhenAnimating) {
        this.type = type;
        this.duration = duration;
        this.hideContentWhenAnimating = hideContentWhenAnimating;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isHideContentWhenAnimating() {
        return hideContentWhenAnimating;
    }
}
