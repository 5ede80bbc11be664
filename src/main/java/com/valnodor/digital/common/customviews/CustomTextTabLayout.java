/*
 * Each tab added through this overload gets a TextView with the tab's text, the layout's text
 * colours and the current all-caps setting. When the text is not null, the text is also stored as
 * the view's tag.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;


/**
 * TabLayout whose tabs use the R.layout.tab_custom_text view.
 */

public class CustomTextTabLayout extends TabLayout {
    /**
     * Read only when a tab is added, so setTextAllCaps affects only tabs added afterwards.
     */
    boolean textAllCaps = false;

    public CustomTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabLayout.Tab tab, boolean setSelected) {
        TextView textView =
                (TextView) View.inflate(getContext(), R.layout.tab_custom_text, null);
        textView.setAllCaps(textAllCaps);
        textView.setText(tab.getText());
        textView.setTextColor(getTabTextColors());

        // The tag is set only when tab.getText() is non-null.
        if (tab.getText() != null) {
            // Code that needs this tab's view can look it up by its text.
            textView.setTag(tab.getText());
        }
        tab.setCustomView(textView);
        super.addTab(tab, setSelected);
    }


    @Override
    public void setTabTextColors(ColorStateList textColor) {
        super.setTabTextColors(textColor);
    }

    /**
     * Call this before adding tabs. Tabs that already exist keep their old caps setting.
     */
    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }
}
