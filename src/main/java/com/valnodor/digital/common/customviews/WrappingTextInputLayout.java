/*
 * TextInputLayout subclass that adds only the context-and-attributes constructor used for
 * inflation from XML.
 */
package com.valnodor.digital.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class WrappingTextInputLayout extends TextInputLayout {

    public WrappingTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
