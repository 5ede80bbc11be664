/*
 * TextView styled as a button. Its constructor captures the inflated background, as either a state
 * list or a colour, together with the text colour. Every setEnabled call then restyles it: the
 * captured defaults when enabled, and darker gray text on btn_bog when disabled. Unlike MyButton,
 * it has no flag that delays restyling until the constructor finishes.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.drawable.DrawableIds;

import androidx.core.content.res.ResourcesCompat;

/**
 * Implementation of TextView to make it look like a button
 */


@SuppressLint("ResourceAsColor")
public class MyTextViewButton extends AppCompatTextView {

    Drawable defaultBackground;
    StateListDrawable stateBackground;
    /**
     * Fallback colour used when the inflated background is not a ColorDrawable.
     */
    private int defaultColor = getResources().getColor(R.color.colorAccent);
    private int defaultTextColor;

    public MyTextViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBackground = getBackground();
        if (defaultBackground instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) defaultBackground).getColor();
        } else if (defaultBackground instanceof StateListDrawable) {
            stateBackground = (StateListDrawable) defaultBackground;
        }

        defaultTextColor = getCurrentTextColor();
    }

    public void applyEnabledState(boolean isEnabled, String enableText) {
        // The flag is inverted: true disables the view. The black background then replaces the
        // disabled drawable that setEnabled applied.
        setEnabled(!isEnabled);
        setText(enableText);
        if (isEnabled) {
            setBackgroundColor(getContext().getResources().getColor(R.color.black));
        } else {
            if(stateBackground != null)
                setBackgroundDrawable(stateBackground);
            else
            setBackgroundColor(defaultColor);
        }
    }

    public void applyStyle(boolean isEnabled, int colorResid) {
        if (isEnabled) {
            if(stateBackground != null)
                setBackgroundDrawable(stateBackground);
            else {
                setBackgroundColor(defaultColor);
            }
            // -1 restores the captured text colour. Any other value is read as a colour resource.
            if (colorResid > -1) {
                setTextColor(ContextCompat.getColor(getContext(), colorResid));
            } else {
                setTextColor(defaultTextColor);
            }
        } else {
            setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            setBackground(ResourcesCompat.getDrawable(getResources(), DrawableIds.btn_bog, null));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Restyles on every call, including any call made while the view is being constructed.
        setUi(enabled);
    }

    public void setUi(boolean enabled) {
        applyStyle(enabled, -1);
    }
}
