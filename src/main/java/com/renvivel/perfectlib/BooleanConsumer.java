package com.renvivel.perfectlib;

/**
 * Consumer that passes a boolean on to the SKU set helper.
 */
final class BooleanConsumer implements Functions.ThrowingConsumer {
    /**
     * Holds no state, so one shared instance is reused.
     */
    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}

    public static Functions.ThrowingConsumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Boolean fails the cast.
        SkuSetHelper.access$4500((Boolean) value);
    }
}
