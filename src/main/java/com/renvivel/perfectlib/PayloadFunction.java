/*
 * Pairs each SkuDataForProtocol input with the id fixed at creation and returns
 * ApplyEffectUtility.access$4900 for the two; the same id is used for every input.
 */
package com.renvivel.perfectlib;

/**
 * Function applied to SKU protocol data for an id.
 */
final class PayloadFunction implements Functions.ThrowingFunction {
    private final String imageId;

    private PayloadFunction(String imageId) {
        this.imageId = imageId;
    }

    public static Functions.ThrowingFunction create(String imageId) {
        return new PayloadFunction(imageId);
    }

    @Override
    public Object apply(Object value) {
        return ApplyEffectUtility.access$4900(imageId, (SkuDataForProtocol) value);
    }
}
