/*
 * SwipeRefreshLayout whose progress spinner uses only the accent colour.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


/**
 * SwipeRefreshLayout that uses the accent color for its progress indicator.
 */

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColorScheme();
    }

    private void initColorScheme() {
        // With a single colour the spinner does not cycle through several colours.
        setColorSchemeResources(R.color.colorAccent);
    }
}
