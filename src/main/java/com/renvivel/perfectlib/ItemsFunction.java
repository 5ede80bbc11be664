/*
 * Passes an Iterable, together with an owner, a count, a flag and two indices fixed at creation,
 * to MakeupCamInternal.access$12300 and returns its result.
 */
package com.renvivel.perfectlib;

/**
 * Function that hands an iterable together with its settings to the camera internals.
 */
final class ItemsFunction implements Functions.ThrowingFunction {
    private final MakeupCamInternal owner;
    private final int count;
    private final boolean flag;
    private final int firstIndex;
    /**
     * Both indices are handed on as given; this class checks neither their order nor their range
     * against count.
     */
    private final int lastIndex;

    private ItemsFunction(MakeupCamInternal owner, int count, boolean flag, int firstIndex, int lastIndex) {
        this.owner = owner;
        this.count = count;
        this.flag = flag;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    public static Functions.ThrowingFunction create(MakeupCamInternal owner, int count, boolean flag,
                                          int firstIndex, int lastIndex) {
        return new ItemsFunction(owner, count, flag, firstIndex, lastIndex);
    }

    @Override
    public Object apply(Object value) {
        return MakeupCamInternal.access$12300(owner, count, flag, firstIndex, lastIndex, (Iterable) value);
    }
}
