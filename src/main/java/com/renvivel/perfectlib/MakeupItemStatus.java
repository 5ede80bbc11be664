package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** Whether a look on this device matches the server's. */
@Keep
public enum MakeupItemStatus {
    UPDATED,
    OUTDATED,
    NOT_FOUND,
    NOT_SUPPORTED
}
