/*
 * Stand-in for umano's SlidingUpPanelLayout (Maven Central serves it only as an android.support
 * build, which fails without the support library): the first child is the main content and the
 * second the panel, shown over the bottom of the content while EXPANDED or ANCHORED and hidden
 * otherwise, without the drag. A tap on the content while the panel is open goes to the fade
 * click listener.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private View.OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View panel = getPanel();
        if (panel != null) {
            ((LayoutParams) panel.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        setPanelState(panelState);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        panelState = state;
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(isOpen() ? VISIBLE : GONE);
        }
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isOpen() && fadeOnClickListener != null && !isOverPanel(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isOpen() && fadeOnClickListener != null && !isOverPanel(ev)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                fadeOnClickListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOpen() {
        return panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED;
    }

    private boolean isOverPanel(MotionEvent ev) {
        View panel = getPanel();
        return panel != null && ev.getY() >= panel.getTop() && ev.getY() < panel.getBottom()
                && ev.getX() >= panel.getLeft() && ev.getX() < panel.getRight();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }
}
