package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** A product an effect belongs to, told by the effect's product, SKU set and SKU guids. */
@Keep
public final class ProductId {
    public final EffectId effectId;

    ProductId(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public String toString() {
        return "ProductId{" + effectId + "}";
    }
}
