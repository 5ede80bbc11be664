/*
 * Adds a product id to the base model for shade responses. Two instances are equal when their
 * productId values match, and the hash is productId itself, so two shades with productId 12 and
 * different names are equal.
 */
package com.valnodor.digital.jalvatra.models

import com.google.gson.annotations.SerializedName

/**
 * Used in converting SHADES response JSON values to model objects
 */
class JalvatraShadesGson : Jalvatra() {
    @SerializedName(value = "product_id")
    private var productId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalvatraShadesGson) return false

        if (productId != other.productId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return productId
    }

    override fun toString(): String {
        return "JalvatraShadesGson(productId=${this.productId})"
    }
}
