/*
 * Holds insider gift ids, serialized as a JSON number array under "insider_gift_ids".
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsiderGiftsLineItemGson {

    @Expose
    @SerializedName("insider_gift_ids")
    public int[] insiderGiftsIds;

    public InsiderGiftsLineItemGson() {
    }

    /**
     * Keeps the caller's array rather than a copy, so later edits to that array change the body.
     */
    public InsiderGiftsLineItemGson(int[] giftIds) {
        this.insiderGiftsIds = giftIds;
    }
}
