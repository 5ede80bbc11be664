/*
 * Unchecked exception with a fixed message that wraps the failure causing it.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class ModuleLoadFailedException extends RuntimeException {
    public ModuleLoadFailedException(Throwable cause) {
        super("Module load failed.", cause);
    }
}
