/*
 * One line item that pairs a variant id with a quantity.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LineItemsGson {

    @Expose
    @SerializedName("variant_id")
    public int variantId;

    private int quantity;

    /**
     * Both ints start at 0 here.
     */
    public LineItemsGson() {
    }

    public int getQuantity() {
        return quantity;
    }

    public int getVariantId() {
        return variantId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public LineItemsGson(int variantId, int quantity) {
        this.variantId = variantId;
        this.quantity = quantity;
    }
}
