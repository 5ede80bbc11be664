/*
 * Unchecked exception that carries only the thrower's message and sets no cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class LookNotSupportedException extends RuntimeException {
    public LookNotSupportedException(String message) {
        super(message);
    }
}
