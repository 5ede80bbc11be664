/*
 * Carries an order's bundle totals, parsed from a JSON:API resource of type
 * "order-virtual-bundles". It has three nullable amounts and three nullable preformatted strings,
 * keyed by hyphenated attribute names, and unknown attributes are ignored. The parcel layout
 * matches CartVirtualBundles field for field, but each type has its own CREATOR. Writing and
 * reading must keep the same order, amounts first and strings last, because the parcel is
 * positional.
 */
package com.valnodor.digital.network.models.virtualbundle

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("order-virtual-bundles")
data class OrderVirtualBundles(
    @JsonProperty("total-price") val totalPrice: Long?,
    @JsonProperty("total-discounted-price") val totalDiscountedPrice: Long?,
    @JsonProperty("saving-price") val savingPrice: Long?,
    @JsonProperty("display-total-price") val displayTotalPrice: String?,
    @JsonProperty("display-total-discounted-price") val displayTotalDiscountedPrice: String?,
    @JsonProperty("display-saving-price") val displaySavingPrice: String?
) : BaseModel(), Parcelable {

    // Each nullable Long is preceded by a presence flag: 0 = null, 1 = value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null amount takes only the 4-byte flag, while a present one adds the 8-byte long after
        // it.
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalPrice)
        }
        if (totalDiscountedPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalDiscountedPrice)
        }
        if (savingPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(savingPrice)
        }
        // Strings go last with no flag of their own, because Parcel writes and reads null strings
        // directly.
        parcel.writeString(displayTotalPrice)
        parcel.writeString(displayTotalDiscountedPrice)
        parcel.writeString(displaySavingPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderVirtualBundles> {
        override fun createFromParcel(parcel: Parcel): OrderVirtualBundles {
            // Reading the flags in argument order rebuilds each amount. For totalPrice = 500 the
            // parcel holds 1 then 500, so readInt gives 1 and readLong gives 500.
            return OrderVirtualBundles(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Lets Parcel size arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<OrderVirtualBundles?> {
            return arrayOfNulls(size)
        }
    }
}
