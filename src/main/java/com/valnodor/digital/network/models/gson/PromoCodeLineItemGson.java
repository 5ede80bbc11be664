/*
 * A coupon code with an optional list of selected variant ids, written as "coupon_code" and
 * "multiple_gwps_selection".
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoCodeLineItemGson {

    public PromoCodeLineItemGson() {
    }

    /**
     * Despite their names, getSampleId and setSampleId read and write promoCode.
     */
    public String getSampleId() {
        return promoCode;
    }

    public void setSampleId(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Leaves selectedVariantIds null, so Gson's default handling omits multiple_gwps_selection;
     * the two-argument form stores the caller's list by reference.
     */
    public PromoCodeLineItemGson(String promoCode) {
        this.promoCode = promoCode;
    }

    public PromoCodeLineItemGson(String promoCode, List<Integer> selectedVariantIds) {
        this.promoCode = promoCode;
        this.selectedVariantIds = selectedVariantIds;
    }

    @Expose
    @SerializedName("coupon_code")
    public String promoCode;

    @Expose
    @SerializedName("multiple_gwps_selection")
    public List<Integer> selectedVariantIds;


}
