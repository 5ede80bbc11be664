/*
 * Holds a model that Gson fills through the @SerializedName keys, including an optional list of
 * slots, and moves it through Android Parcels by hand. writeToParcel writes the four strings, then
 * a presence flag for the list, then its size and each Slot written inline by Slot.writeToParcel.
 * CREATOR.createFromParcel reads the same values back in the same order. Slot uses the same scheme
 * for its six strings and selection flag, so the outer reader can call Slot.CREATOR once per item.
 * A field added to either class must be written and read at the same position on both sides.
 */
package com.valnodor.digital.network.models.categorytests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IconsAndCarousel(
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
        @SerializedName("slots")
        var slots : ArrayList<Slot>?
) : Parcelable {
    class Slot(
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
            @SerializedName("description")
            var description : String?,
            @Expose
            @SerializedName("rcom_widget_id")
            var rcomWidgetId : String?,
            @Expose
            @SerializedName("background_colour")
            var backgroundColor : String?,
            var isSelected : Boolean
    ) : Parcelable {

        /**
         * The order here is the read order in CREATOR.createFromParcel. Null strings survive
         * because Parcel.writeString accepts null and readString returns it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(section)
            out.writeString(active)
            out.writeString(inactive)
            out.writeString(description)
            out.writeString(rcomWidgetId)
            out.writeString(backgroundColor)
            // The flag travels as 1 for true and 0 for false. The reader treats any non-zero int
            // as true.
            out.writeInt(if (isSelected) 1 else 0)
        }

        /**
         * 0 means the parcel content holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Slot> {
            override fun createFromParcel(parcel: Parcel): Slot {
                // The arguments are read by position, so constructor order, read order and write
                // order must all agree.
                return Slot(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0)
            }

            /**
             * Parcel calls this when it reads typed arrays, and every element starts as null.
             */
            override fun newArray(size: Int): Array<Slot?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dyVariationName)
        out.writeString(categorySlug)
        out.writeString(categoryArray)
        out.writeString(banner)
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val slots = this.slots
        if (slots == null) {
            out.writeInt(0)
        } else {
            // For example, two slots write 1, then 2, then each slot's six strings and int. An
            // empty list writes 1, then 0, so it comes back as an empty list rather than null.
            out.writeInt(1)
            out.writeInt(slots.size)
            // The slots carry no type marker, so the reader depends on every item being a Slot.
            slots.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IconsAndCarousel> {
        override fun createFromParcel(parcel: Parcel): IconsAndCarousel {
            val dyVariationName = parcel.readString()
            val categorySlug = parcel.readString()
            val categoryArray = parcel.readString()
            val banner = parcel.readString()
            // A leading 0 marks a null list, otherwise the size and the items follow
            val slots: ArrayList<Slot>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity comes from the stored count. Each createFromParcel call moves the
                // parcel past exactly one slot, so the next call starts at the following one.
                val list = ArrayList<Slot>(size)
                for (i in 0 until size) {
                    list.add(Slot.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return IconsAndCarousel(dyVariationName, categorySlug, categoryArray, banner, slots)
        }

        override fun newArray(size: Int): Array<IconsAndCarousel?> {
            return arrayOfNulls(size)
        }
    }
}
