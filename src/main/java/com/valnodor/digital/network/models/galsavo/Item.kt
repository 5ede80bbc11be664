/*
 * Holds one item entry that Gson reads from JSON into immutable nullable properties, and parcels
 * it for passing between Android components. writeToParcel and the Parcel constructor must keep
 * the same field order. The nullable Int and Boolean values are each carried as a presence flag
 * followed by the value.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Item(

    @field:Expose
    @field:SerializedName("id")
    val id: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,
    @field:Expose
    @field:SerializedName("price")
    val price: String? = null,
    @field:Expose
    @field:SerializedName("price_sale")
    val priceSale: String? = null,
    @field:Expose
    @field:SerializedName("is_sample")
    val isSample: Boolean? = null,
    @field:Expose
    @field:SerializedName("krisshop")
    val krisshop: String? = null
) : Parcelable {

    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        name = parcel.readString(),
        price = parcel.readString(),
        priceSale = parcel.readString(),
        isSample = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        krisshop = parcel.readString()
        ) 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        if (id == null) parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(priceSale)
        // The Boolean takes two ints so that null stays distinct from false. True is written as 1
        // then 1, false as 1 then 0, and null as a lone 0, which the constructor reads back as
        // true, false and null.
        isSample?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
        if (isSample == null) parcel.writeInt(0)
        parcel.writeString(krisshop)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds instances through the Parcel constructor when Android unparcels them.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
