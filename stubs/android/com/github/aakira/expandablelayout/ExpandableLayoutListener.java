/*
 * Stand-in for aakira's expandable-layout (not served by Maven Central): see ExpandableLinearLayout.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
