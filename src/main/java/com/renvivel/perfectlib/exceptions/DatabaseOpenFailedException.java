/*
 * Unchecked exception with a fixed message that keeps the underlying failure as its cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class DatabaseOpenFailedException extends RuntimeException {
    public DatabaseOpenFailedException(Throwable cause) {
        super("Database open failed.", cause);
    }
}
