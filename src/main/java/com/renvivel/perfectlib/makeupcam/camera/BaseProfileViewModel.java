/*
 * A thin subclass of com.torletro.clgpuimage.z0_2 that passes both Android view constructors
 * straight to the superclass and exposes the inherited field a through getGPUImage().
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.util.AttributeSet;

public class BaseProfileViewModel extends com.torletro.clgpuimage.z0_2 {

    public BaseProfileViewModel(Context context) {
        super(context);
    }

    public BaseProfileViewModel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected com.torletro.clgpuimage.j0_2 getGPUImage() {
        return a;
    }
}
