/*
 * TabLayout that gives each tab added through this overload a TextView inflated from
 * tab_custom_header. The TextView carries the tab's text and the layout's tab text colours.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;


public class CustomHeaderTabLayout extends TabLayout {

    public CustomHeaderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabLayout.Tab tab, boolean setSelected) {
        TextView textView =
                (TextView) View.inflate(getContext(), R.layout.tab_custom_header, null);
        textView.setText(tab.getText());
        // Colours are copied from getTabTextColors() at the moment the tab is added.
        textView.setTextColor(getTabTextColors());
        // The custom view is set before super.addTab, so the tab is added with it already in
        // place.
        tab.setCustomView(textView);
        super.addTab(tab, setSelected);
    }


    @Override
    public void setTabTextColors(ColorStateList textColor) {
        super.setTabTextColors(textColor);
    }

}
