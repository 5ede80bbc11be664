/*
 * Describes a partnership parsed from JSON, mapping snake_case keys such as image_background onto
 * Kotlin properties, and makes it Parcelable. A Parcel carries no field names, so writeToParcel
 * and the parcel constructor must handle the seven fields in the same order. The CREATOR companion
 * lets Android rebuild single instances and arrays from a Parcel.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Partnership(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("slug")
    @Expose
    var slug: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,
    @SerializedName("logo")
    @Expose
    var logo: String? = null,
    @SerializedName("image_background")
    @Expose
    var imageBackground: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Partnership> {
        override fun createFromParcel(parcel: Parcel): Partnership {
            return Partnership(parcel)
        }

        override fun newArray(size: Int): Array<Partnership?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads a presence flag before id: 0 means null and no value follows, otherwise the value
     * comes next, so id = 5 arrives as 1 then 5; the six strings follow in declaration order.
     */
    constructor(parcel: Parcel) : this(
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null id writes only the 0 flag, which tells the reader to skip the value read.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id!!)
            }
            writeString(name)
            writeString(slug)
            writeString(title)
            writeString(description)
            writeString(logo)
            writeString(imageBackground)
        }
    }
}
