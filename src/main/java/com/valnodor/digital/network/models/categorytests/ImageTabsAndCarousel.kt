/*
 * Holds a Gson-mapped model with an optional list of tabs and parcels it by hand. writeToParcel
 * writes four strings, then a 0/1 presence flag, and for a present list its size followed by each
 * Tab written inline. CREATOR.createFromParcel mirrors that sequence and hands each item to
 * Tab.CREATOR, which reads back the five values that Tab.writeToParcel wrote. Because these are
 * data classes, equals, hashCode and copy cover every constructor property, including the tab list
 * and isSelected.
 */
package com.valnodor.digital.network.models.categorytests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ImageTabsAndCarousel(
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
        @SerializedName("tabs")
        var tabs : ArrayList<Tab>?
) : Parcelable {
    data class Tab(
            @Expose
            @SerializedName("section")
            var section : String?,
            @Expose
            @SerializedName("active")
            var active : String?,
            @Expose
            @SerializedName("inactive")
            var inactive : String?,
            @Expose
            @SerializedName("rcom_widget_id")
            var rcomWidgetId : String?,
            var isSelected : Boolean
    ) : Parcelable {

        /**
         * The four strings come first, then the flag. Tab.CREATOR must read these five values in
         * this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(section)
            out.writeString(active)
            out.writeString(inactive)
            out.writeString(rcomWidgetId)
            // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
            out.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                return Tab(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Tab?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only the top-level strings and the list are written. The list is written as a flag, then its
     * size, then its items.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dyVariationName)
        out.writeString(categorySlug)
        out.writeString(categoryArray)
        out.writeString(banner)
        // The local copy allows a smart cast of the mutable property.
        val tabs = this.tabs
        if (tabs == null) {
            out.writeInt(0)
        } else {
            // For example, three tabs give 1, then 3, then three runs of four strings plus an int.
            // An empty list gives 1, then 0, so it stays distinct from null.
            out.writeInt(1)
            out.writeInt(tabs.size)
            tabs.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageTabsAndCarousel> {
        override fun createFromParcel(parcel: Parcel): ImageTabsAndCarousel {
            val dyVariationName = parcel.readString()
            val categorySlug = parcel.readString()
            val categoryArray = parcel.readString()
            val banner = parcel.readString()
            // A leading 0 marks a null list, otherwise the size and the items follow
            val tabs: ArrayList<Tab>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Tab>(size)
                for (i in 0 until size) {
                    // Each read consumes exactly one tab's five values, which keeps the parcel
                    // aligned for the next tab.
                    list.add(Tab.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ImageTabsAndCarousel(dyVariationName, categorySlug, categoryArray, banner, tabs)
        }

        /**
         * Parcel calls this for typed arrays, and every element starts as null.
         */
        override fun newArray(size: Int): Array<ImageTabsAndCarousel?> {
            return arrayOfNulls(size)
        }
    }
}
