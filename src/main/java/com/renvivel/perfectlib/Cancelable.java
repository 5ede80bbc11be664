package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** A started task that the caller may stop. */
@Keep
public interface Cancelable {
    void cancel();
}
