package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/** Only one MakeupCam or PhotoMakeup may be alive at a time; release the other one first. */
@Keep
public class MultipleInstancesException extends IllegalStateException {
    public MultipleInstancesException() {
        super("Only one MakeupCam or PhotoMakeup instance may exist; release the previous one first.");
    }
}
