/*
 * Places insider gift ids under a "cart" key, so ids 3 and 7 serialize as
 * {"cart":{"insider_gift_ids":[3,7]}}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BagInsiderGiftsGson {

    /**
     * Leaves insiderGifts null, and Gson omits null fields by default.
     */
    public BagInsiderGiftsGson() {
    }

    public BagInsiderGiftsGson(InsiderGiftsLineItemGson insiderGiftsLineItemGson) {
        this.insiderGifts = insiderGiftsLineItemGson;
    }

    @Expose
    @SerializedName("cart")
    public InsiderGiftsLineItemGson insiderGifts;

}
