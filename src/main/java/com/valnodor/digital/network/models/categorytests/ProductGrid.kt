/*
 * Holds a Gson-mapped model with seven strings and an optional list of two-string slots, and
 * parcels it by hand. writeToParcel writes the strings in declaration order, then a 0/1 presence
 * flag, and for a present list its size followed by each Slot inline. CREATOR.createFromParcel
 * reads the same sequence and rebuilds the list as an ArrayList, which satisfies the List-typed
 * property. Slot.CREATOR reads back exactly the two strings that Slot.writeToParcel wrote, so the
 * outer loop stays aligned.
 */
package com.valnodor.digital.network.models.categorytests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductGrid(
        @Expose
        @SerializedName("dy_variation_name")
        var dyVariationName : String?,
        @Expose
        @SerializedName("category_slug")
        var categorySlug : String?,
        @Expose
        @SerializedName("category_array")
        var categoryArray : String?,
        @Expose
        @SerializedName("banner")
        var banner : String?,
        @Expose
        @SerializedName("header")
        var header : String?,
        @Expose
        @SerializedName("subheader")
        var subheader : String?,
        @Expose
        @SerializedName("rcom_widget_id")
        var rcomWidgetId : String?,
        @Expose
        @SerializedName("slots")
        var slots : List<Slot>?
) : Parcelable {
    /**
     * A slot has only two strings and no selection flag, so each item takes up two string entries
     * in the parcel.
     */
    data class Slot(
            @Expose
            @SerializedName("section")
            var section : String?,
            @Expose
            @SerializedName("description")
            var description : String?
    ) : Parcelable {

        /**
         * Section comes before description, and Slot.CREATOR reads them in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(section)
            out.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Slot> {
            override fun createFromParcel(parcel: Parcel): Slot {
                return Slot(
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Slot?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Seven strings are written before the list marker, and createFromParcel reads exactly seven
     * before it checks the flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dyVariationName)
        out.writeString(categorySlug)
        out.writeString(categoryArray)
        out.writeString(banner)
        out.writeString(header)
        out.writeString(subheader)
        out.writeString(rcomWidgetId)
        // The local copy allows a smart cast of the mutable property.
        val slots = this.slots
        if (slots == null) {
            out.writeInt(0)
        } else {
            // For example, one slot gives 1, then 1, then its section and description. An empty
            // list gives 1, then 0 and comes back empty rather than null.
            out.writeInt(1)
            out.writeInt(slots.size)
            slots.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductGrid> {
        override fun createFromParcel(parcel: Parcel): ProductGrid {
            val dyVariationName = parcel.readString()
            val categorySlug = parcel.readString()
            val categoryArray = parcel.readString()
            val banner = parcel.readString()
            val header = parcel.readString()
            val subheader = parcel.readString()
            val rcomWidgetId = parcel.readString()
            // A leading 0 marks a null list, otherwise the size and the items follow
            val slots: ArrayList<Slot>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The property always comes back as an ArrayList, whatever List type was set
                // before parceling.
                val list = ArrayList<Slot>(size)
                for (i in 0 until size) {
                    list.add(Slot.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The arguments follow constructor order, which is also the read order above.
            return ProductGrid(dyVariationName, categorySlug, categoryArray, banner, header, subheader, rcomWidgetId, slots)
        }

        /**
         * Parcel calls this for typed arrays, and every element starts as null.
         */
        override fun newArray(size: Int): Array<ProductGrid?> {
            return arrayOfNulls(size)
        }
    }
}
