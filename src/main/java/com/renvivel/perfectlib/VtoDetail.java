package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** The try-on data of one shade: its palettes, and the patterns it offers. */
@Keep
public abstract class VtoDetail extends VtoObject {
    VtoDetail() {}

    public abstract void getPalettes(VtoObject.Callback<VtoPalette> callback);

    public abstract void getPatterns(VtoObject.Callback<VtoPattern> callback);
}
