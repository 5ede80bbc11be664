/*
 * Maps the two access modes to the integer codes handed to native code: ReadOnly is fixed at 0,
 * and ReadWrite takes the next counter value, 1.
 */
package com.renvivel.perfectlib.jniproxy;

public enum AccessMode {
    ReadOnly(0),
    ReadWrite();

    public final int getValue() {
        return value;
    }

    private AccessMode() {
        this.value = AccessModeCounter.counter++;
    }

    private AccessMode(int value) {
        this.value = value;
        AccessModeCounter.counter = value+1;
    }

    private final int value;

    private final static class AccessModeCounter {
        private static int counter = 0;
    }
};
