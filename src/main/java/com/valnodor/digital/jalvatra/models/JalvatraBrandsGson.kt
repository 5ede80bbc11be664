/*
 * Adds the search field from a search response to the base model. Equality and the hash use only
 * search, so two instances with the same search value match whatever their id, name or point, and
 * a null search hashes to 0.
 */
package com.valnodor.digital.jalvatra.models

import com.google.gson.annotations.SerializedName

/**
 * Used in converting the SEARCH response JSON values to model objects
 */
class JalvatraBrandsGson : Jalvatra() {
    @SerializedName(value = "search")
    private var search: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalvatraBrandsGson) return false

        if (search != other.search) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return search.hashCode()
    }

    override fun toString(): String {
        return "JalvatraBrandsGson(search=${this.search})"
    }
}
