package com.valnodor.digital.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnodor.digital.network.models.gson.LineItemsGson;

/**
 * Wrapper for line items.
 */
public class LineItemGsonWrapper {

    @SerializedName("line_items")
    @Expose
    public LineItemsGson lineItems;

    /**
     * Empty default constructor.
     */
    public LineItemGsonWrapper() {

    }

    /**
     * Getter for line items.
     *
     * @return LineItemsGson
     */
    public LineItemsGson getLineItems() {
        return lineItems;
    }

    /**
     * Setter for line items.
     *
     * @param lineItems lineItems
     */
    public void setLineItems(LineItemsGson lineItems) {
        this.lineItems = lineItems;
    }

    /**
     * Constructor for line items.
     *
     * @param lineItems line items
     */
    public LineItemGsonWrapper(LineItemsGson lineItems) {
        // Stores the reference as given, null included, just like the setter.
        this.lineItems = lineItems;
    }
}
