package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/** Face detection on a photo failed; the cause says why. */
@Keep
public class DetectFailedException extends RuntimeException {
    public DetectFailedException(Throwable cause) {
        super(cause);
    }
}
