/*
 * Passes each Tasks.ApplyTask it receives, with the boolean fixed at creation, to
 * PhotoMakeupInternal.access$8200 and returns that result.
 */
package com.renvivel.perfectlib;

/**
 * Apply task function.
 */
final class FlagFunction implements Functions.ThrowingFunction {
    private final boolean flag;

    private FlagFunction(boolean flag) {
        this.flag = flag;
    }

    public static Functions.ThrowingFunction create(boolean flag) {
        return new FlagFunction(flag);
    }

    @Override
    public Object apply(Object value) {
        return PhotoMakeupInternal.access$8200(flag, (Tasks.ApplyTask) value);
    }
}
