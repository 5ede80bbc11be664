package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

import makeup.BeautyMode;

/** The kinds of makeup whose SKUs the app lists and applies. */
@Keep
public enum MakeupEffect {
    LIPSTICK(BeautyMode.LIP_STICK),
    EYESHADOW(BeautyMode.EYE_SHADOW),
    EYELINER(BeautyMode.EYE_LINES);

    final BeautyMode beautyMode;

    MakeupEffect(BeautyMode beautyMode) {
        this.beautyMode = beautyMode;
    }
}
