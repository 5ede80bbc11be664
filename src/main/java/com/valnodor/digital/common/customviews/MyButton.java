/*
 * Button that restyles itself whenever setEnabled runs. When enabled, it gets back its original
 * state-list background, or else its captured colour, and its original text colour. When disabled,
 * it shows darker gray text on the btn_bog drawable. The constructor captures these defaults
 * before the initialised flag lets setEnabled restyle.
 */
package com.valnodor.digital.common.customviews;

import com.valnodor.digital.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.drawable.DrawableIds;

import androidx.core.content.res.ResourcesCompat;

@SuppressLint("ResourceAsColor")
public class MyButton extends AppCompatButton {

    Drawable defaultBackground;
    StateListDrawable stateBackground;
    /**
     * Used as the fallback colour when the inflated background is not a ColorDrawable.
     */
    private int defaultColor = getResources().getColor(R.color.colorAccent);
    private int defaultTextColor;
    /**
     * Until the constructor has captured the defaults, setEnabled only changes the enabled state.
     */
    private boolean initialised;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBackground = getBackground();
        if (defaultBackground instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) defaultBackground).getColor();
        } else if (defaultBackground instanceof StateListDrawable) {
            stateBackground = (StateListDrawable) defaultBackground;
        }

        defaultTextColor = getCurrentTextColor();
        initialised = true;
        // A button inflated as disabled gets the disabled style at once.
        if (!isEnabled()) {
            setUi(false);
        }
    }

    /**
     * The flag is inverted: true disables the button. setEnabled applies the disabled style first,
     * and then the black background replaces btn_bog. So applyEnabledState(true, "X") gives gray
     * text on black.
     */
    public void applyEnabledState(boolean isEnabled, String enableText) {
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

    public void setEnabledAndText(boolean isEnabled, String enableText) {
        // The same inverted flag, but the background is left to setEnabled's styling.
        setEnabled(!isEnabled);
        setText(enableText);
    }

    public void applyStyle(boolean isEnabled, int colorResid) {
        if (isEnabled) {
            if(stateBackground != null)
            setBackgroundDrawable(stateBackground);
            else {
                setBackgroundColor(defaultColor);
            }
            // Passing -1 restores the text colour captured in the constructor. Any other value is
            // read as a colour resource.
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
        if (initialised) {
            setUi(enabled);
        }
    }

    public void setUi(boolean enabled) {
        applyStyle(enabled, -1);
    }
}
