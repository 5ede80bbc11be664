/*
 * Stand-in for the Tooltip library (com.fenchtose:tooltip, not served by Maven Central), with the
 * members the app calls: a layer added to a root view group that places a content view next to an
 * anchor view (left, top, right or bottom of it, kept inside the root when auto-adjusting) and
 * removes it again on dismiss. No pointer tip is drawn.
 */
package com.fenchtose.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ViewConstructor")
public class Tooltip extends ViewGroup {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final View contentView;
    private final View anchorView;
    private final int position;
    private final boolean autoAdjust;
    private final TooltipAnimation animation;
    private final int[] anchorLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private Tooltip(Context context, View contentView, View anchorView, int position, boolean autoAdjust,
            boolean cancelable, TooltipAnimation animation) {
        super(context);
        this.contentView = contentView;
        this.anchorView = anchorView;
        this.position = position;
        this.autoAdjust = autoAdjust;
        this.animation = animation;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (cancelable) {
            setOnClickListener(v -> dismiss(true));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        anchorView.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int left = anchorLocation[0] - ownLocation[0];
        int top = anchorLocation[1] - ownLocation[1];
        switch (position) {
            case LEFT:
                left -= w;
                top += (anchorView.getHeight() - h) / 2;
                break;
            case RIGHT:
                left += anchorView.getWidth();
                top += (anchorView.getHeight() - h) / 2;
                break;
            case BOTTOM:
                left += (anchorView.getWidth() - w) / 2;
                top += anchorView.getHeight();
                break;
            default:
                left += (anchorView.getWidth() - w) / 2;
                top -= h;
                break;
        }
        if (autoAdjust) {
            left = Math.max(0, Math.min(left, (r - l) - w));
            top = Math.max(0, Math.min(top, (b - t) - h));
        }
        contentView.layout(left, top, left + w, top + h);
    }

    /** Removes the tooltip from its root, fading it out first when animate is true. */
    public void dismiss(boolean animate) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        // Every animation type but NONE fades here, whereas the library gives its other types,
        // such as scale and reveal, their own animations.
        if (animate && animation != null && animation.getType() != TooltipAnimation.NONE) {
            animate().alpha(0f).setDuration(animation.getDuration()).withEndAction(this::removeSelf);
        } else {
            removeSelf();
        }
    }

    public void dismiss() {
        dismiss(false);
    }

    private void removeSelf() {
        removeView(contentView);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private View anchorView;
        private ViewGroup rootView;
        private int position = TOP;
        private boolean cancelable = true;
        private boolean autoAdjust = true;
        private TooltipAnimation animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(View view) {
            this.contentView = view;
            return this;
        }

        public Builder anchor(View view, int position) {
            this.anchorView = view;
            this.position = position;
            return this;
        }

        public Builder into(ViewGroup viewGroup) {
            this.rootView = viewGroup;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Tooltip build() {
            if (contentView == null || anchorView == null || rootView == null) {
                throw new NullPointerException("content, anchor and root view are required");
            }
            return new Tooltip(context, contentView, anchorView, position, autoAdjust, cancelable, animation);
        }

        /** Builds the tooltip and adds it over the root view, fading it in when animated. */
        public Tooltip show() {
            Tooltip tooltip = build();
            rootView.addView(tooltip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (animation != null && animation.getType() != TooltipAnimation.NONE) {
                tooltip.setAlpha(0f);
                tooltip.animate().alpha(1f).setDuration(animation.getDuration());
            }
            return tooltip;
        }
    }
}
