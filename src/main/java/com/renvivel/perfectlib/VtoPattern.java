package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** A pattern (the shape a colour is drawn in: a liner style, a shadow layout). */
@Keep
public final class VtoPattern extends VtoObject {
    public final String guid;

    VtoPattern(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
