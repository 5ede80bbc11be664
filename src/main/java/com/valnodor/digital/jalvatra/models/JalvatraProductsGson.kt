/*
 * Adds the image URLs and a brand id to the base model for product responses. equals and hashCode
 * compare only these three fields, not id, name or point.
 */
package com.valnodor.digital.jalvatra.models

import com.google.gson.annotations.SerializedName

class JalvatraProductsGson : Jalvatra() {

    @SerializedName(value = "micro_image_url")
    private var microImageUrl: String? = null

    @SerializedName(value = "thumb_image_url")
    private var thumbImageUrl: String? = null

    @SerializedName(value = "brand_id")
    private var brandId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalvatraProductsGson) return false

        if (microImageUrl != other.microImageUrl) {
            return false
        }
        if (thumbImageUrl != other.thumbImageUrl) {
            return false
        }
        if (brandId != other.brandId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null URL contributes 0 through Kotlin's nullable hashCode; for example, both URLs null
        // and brandId 7 give 31*(31*0+0)+7 = 7.
        var result = microImageUrl.hashCode()
        result = 31 * result + (thumbImageUrl.hashCode())
        result = 31 * result + brandId
        return result
    }

    override fun toString(): String {
        return "JalvatraProductsGson(microImageUrl=${this.microImageUrl}, thumbImageUrl=${this.thumbImageUrl}, brandId=${this.brandId})"
    }
}
