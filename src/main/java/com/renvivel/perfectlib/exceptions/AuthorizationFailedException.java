/*
 * Unchecked exception with two constructors: one gives a fixed default message and the other takes
 * the caller's text.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/** The licence server refused this app's key. */
@Keep
public class AuthorizationFailedException extends RuntimeException {
    public AuthorizationFailedException() {
        super("Authorization failed.");
    }

    public AuthorizationFailedException(String message) {
        super(message);
    }
}
