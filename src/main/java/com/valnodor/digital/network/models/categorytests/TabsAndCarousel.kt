/*
 * Maps a tabs-and-carousel JSON block through Gson: five nullable strings plus an optional list of
 * nested Tab entries, each of them Parcelable. The parent writes its strings, then a presence
 * flag, the tab count and every tab's fields inline in the same parcel. createFromParcel reads the
 * same sequence back and hands each tab to Tab.CREATOR, so the write and read sides must stay in
 * step field by field.
 */
package com.valnodor.digital.network.models.categorytests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TabsAndCarousel(
    @SerializedName("dy_variation_name")
    @Expose
    var dyVariationName: String?,

    @SerializedName("category_slug")
    @Expose
    var categorySlug: String?,

    @SerializedName("category_array")
    @Expose
    var categoryArray: String?,

    @SerializedName("banner")
    @Expose
    var banner: String?,

    @SerializedName("background_colour")
    @Expose
    var backgroundColour: String?,

    @SerializedName("tabs")
    @Expose
    var tabs: List<Tab>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(dyVariationName)
            writeString(categorySlug)
            writeString(categoryArray)
            writeString(banner)
            writeString(backgroundColour)

            // A null list writes a single 0, and a non-null list writes 1 and then its size, so an
            // empty list is written as 1, 0 and reads back as an empty list rather than null; two
            // tabs give 1, 2 and then the two tab records.
            if (tabs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tabs!!.size)
                tabs?.forEach {
                    with(it) {
                        // Inside with(it) this call resolves to the Tab's own writeToParcel, so
                        // tab fields go flat into the parent's parcel with no class name written
                        // before them.
                        writeToParcel(out, flags)
                    }
                }
            }
        }
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<TabsAndCarousel> {
        override fun createFromParcel(parcel: Parcel): TabsAndCarousel {
            return with(parcel) {
                TabsAndCarousel(
                    dyVariationName = readString(),
                    categorySlug = readString(),
                    categoryArray = readString(),
                    banner = readString(),
                    backgroundColour = readString(),
                    tabs = if (readInt() == 0) null
                    else mutableListOf<Tab>().apply {
                        // The outer readInt has already consumed the presence flag, so this one
                        // reads the count; this@with is the parcel, so each tab is read in place.
                        repeat(readInt()) {
                            add(Tab.CREATOR.createFromParcel(this@with))
                        }
                    })
            }
        }

        override fun newArray(size: Int): Array<TabsAndCarousel?> {
            return arrayOfNulls(size)
        }
    }

    data class Tab(
        @SerializedName("section")
        @Expose
        var section: String? = null,

        @SerializedName("rcom_widget_id")
        @Expose
        var rcomWidgetId: String? = null,

        var isSelected: Boolean? = false
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(section)
                writeString(rcomWidgetId)

                // Encodes three states: null as 0, true as 1, 1, and false as 1, 0.
                if (isSelected == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isSelected == true) 1 else 0)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                return with(parcel) {
                    Tab(
                        section = readString(),
                        rcomWidgetId = readString(),
                        isSelected = if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<Tab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
