/*
 * Describes one recommended product from a personalisation response, with thirteen optional string
 * fields mapped from snake_case JSON keys by Gson. Price, crossed price, rating and the sale
 * marker are all kept as text, not numbers. The class implements Parcelable so it can be written
 * to and rebuilt from an Android Parcel. writeToParcel writes the thirteen strings in declaration
 * order, and createFromParcel reads them back by position. The stream carries no field tags, so
 * the order in both methods must match exactly.
 */
package com.valnodor.digital.network.models.personalisationapi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PersonalisationRecommendationItem(
    @Expose
    @SerializedName(value = "product_id")
    var id: String? = null,

    @Expose
    @SerializedName(value = "sale_text")
    var saleText: String? = null,

    @Expose
    @SerializedName(value = "brand")
    var brand: String? = null,

    @Expose
    @SerializedName(value = "sku")
    var sku: String? = null,

    @Expose
    @SerializedName(value = "name")
    var name: String? = null,

    @Expose
    @SerializedName(value = "product_slug")
    var slug: String? = null,

    @Expose
    @SerializedName(value = "rating")
    var rating: String? = null,

    @Expose
    @SerializedName(value = "price")
    var price: String? = null,

    @Expose
    @SerializedName(value = "crossed_price")
    var crossedPrice: String? = null,

    @Expose
    @SerializedName(value = "variant")
    var variant: String? = null,

    @Expose
    @SerializedName(value = "brand_url")
    var brandUrl: String? = null,

    @Expose
    @SerializedName(value = "under_sale")
    var underSale: String? = null,

    @Expose
    @SerializedName(value = "image_url")
    var imageUrl: String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PersonalisationRecommendationItem> {
        override fun createFromParcel(parcel: Parcel): PersonalisationRecommendationItem {
            // Arguments are read by position, left to right, in the order writeToParcel wrote
            // them; the first string becomes id and the thirteenth becomes imageUrl.
            return PersonalisationRecommendationItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalisationRecommendationItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property named id holds the product_id JSON key; a null value is written and read
        // back as null by Parcel's string methods.
        parcel.writeString(id)
        parcel.writeString(saleText)
        parcel.writeString(brand)
        parcel.writeString(sku)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(rating)
        parcel.writeString(price)
        parcel.writeString(crossedPrice)
        parcel.writeString(variant)
        parcel.writeString(brandUrl)
        parcel.writeString(underSale)
        parcel.writeString(imageUrl)
    }
}
