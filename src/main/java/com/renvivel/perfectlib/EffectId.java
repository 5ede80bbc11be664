/*
 * Value object naming one applied effect. Apps build it through builder(type) because Builder's
 * constructor is package-private. The type is checked non-null, while the three guids default to
 * empty strings.
 */
package com.renvivel.perfectlib;

import com.google.common.base.MoreObjects;
import com.renvivel.annotation.proguard.Keep;

/** One applied effect: its kind and the product, SKU and SKU set it came from. */
@Keep
public final class EffectId {
    public final MakeupEffect type;
    public final String productGuid;
    public final String skuGuid;
    public final String skuSetGuid;

    private EffectId(Builder builder) {
        type = builder.type;
        productGuid = builder.productGuid;
        skuGuid = builder.skuGuid;
        skuSetGuid = builder.skuSetGuid;
    }

    public static Builder builder(MakeupEffect type) {
        return new Builder(type);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EffectId").add("type", type).add("productGuid", productGuid)
                .add("skuGuid", skuGuid).add("skuSetGuid", skuSetGuid).toString();
    }

    @Keep
    public static final class Builder {
        private final MakeupEffect type;
        /**
         * A guid left unset stays an empty string, but the setters store whatever they are given
         * unchecked, null included.
         */
        private String productGuid = "";
        private String skuGuid = "";
        private String skuSetGuid = "";

        Builder(MakeupEffect type) {
            this.type = check.ModelPathChecker.checkNotNull(type, "type can't be null");
        }

        public Builder setProductGuid(String productGuid) {
            this.productGuid = productGuid;
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public Builder setSkuSetGuid(String skuSetGuid) {
            this.skuSetGuid = skuSetGuid;
            return this;
        }

        /**
         * Copies the current values into a new instance, so later setter calls don't change it.
         */
        public EffectId build() {
            return new EffectId(this);
        }
    }
}
