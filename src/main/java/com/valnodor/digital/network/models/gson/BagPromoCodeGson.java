/*
 * Places a promo code line item under a "cart" key; with only a code set, it serializes as
 * {"cart":{"coupon_code":"X"}}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BagPromoCodeGson {

    public BagPromoCodeGson() {
    }

    public PromoCodeLineItemGson getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(PromoCodeLineItemGson promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Stores the given item as it is; passing null gives a body with no cart under Gson's default
     * null handling.
     */
    public BagPromoCodeGson(PromoCodeLineItemGson promoCodeLineItemGson) {
        this.promoCode = promoCodeLineItemGson;
    }

    @Expose
    @SerializedName("cart")
    public PromoCodeLineItemGson promoCode;

}
