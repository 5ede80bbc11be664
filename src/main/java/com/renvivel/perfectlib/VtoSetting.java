package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.ymk.template.SkuTypes;

import makeup.BeautyMode;

/**
 * What to try on: a product (SKU guid), one of its shades (SKU item guid) or a SKU set, and
 * optionally the palette and pattern to use.
 */
@Keep
public final class VtoSetting {
    public final String productGuid;
    public final String skuGuid;
    public final String skuSetGuid;
    public final String paletteGuid;
    public final String patternGuid;

    private VtoSetting(Builder builder) {
        productGuid = builder.productGuid;
        skuGuid = builder.skuGuid;
        skuSetGuid = builder.skuSetGuid;
        paletteGuid = builder.paletteGuid;
        patternGuid = builder.patternGuid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(VtoSetting setting) {
        return new Builder().setProductGuid(setting.productGuid).setSkuGuid(setting.skuGuid).setSkuSetGuid(setting.skuSetGuid)
                .setPaletteGuid(setting.paletteGuid).setPatternGuid(setting.patternGuid);
    }

    /**
     * The item under the shade for a SKU of this type: the palette for sub-palette and
     * pattern-based types, the pattern for the others.
     */
    String getSubItemGuid(String skuType) {
        BeautyMode mode = SkuTypes.toBeautyMode(skuType);
        return SkuTypes.isSubPalette(mode) || SkuTypes.isPatternBased(mode) ? paletteGuid : patternGuid;
    }

    /** The pattern for sub-palette types; other types have no third level. */
    String getSubSubItemGuid(String skuType) {
        return SkuTypes.isSubPalette(SkuTypes.toBeautyMode(skuType)) ? patternGuid : "";
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("VtoSetting").add("productGuid", productGuid).add("skuGuid", skuGuid)
                .add("skuSetGuid", skuSetGuid).add("paletteGuid", paletteGuid).add("patternGuid", patternGuid).toString();
    }

    @Keep
    public static final class Builder {
        private String productGuid = "";
        private String skuGuid = "";
        private String skuSetGuid = "";
        private String paletteGuid = "";
        private String patternGuid = "";

        public Builder setProductGuid(String productGuid) {
            this.productGuid = productGuid == null ? "" : productGuid;
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid == null ? "" : skuGuid;
            return this;
        }

        public Builder setSkuSetGuid(String skuSetGuid) {
            this.skuSetGuid = skuSetGuid == null ? "" : skuSetGuid;
            return this;
        }

        public Builder setPaletteGuid(String paletteGuid) {
            this.paletteGuid = paletteGuid == null ? "" : paletteGuid;
            return this;
        }

        public Builder setPatternGuid(String patternGuid) {
            this.patternGuid = patternGuid == null ? "" : patternGuid;
            return this;
        }

        /** A setting needs a SKU set, a product or a shade to name what to apply. */
        public VtoSetting build() {
            if (TextUtils.isEmpty(skuSetGuid) && TextUtils.isEmpty(productGuid) && TextUtils.isEmpty(skuGuid)) {
                throw new IllegalArgumentException("skuSetGuid, productGuid and skuGuid are all empty");
            }
            return new VtoSetting(this);
        }
    }
}
