/*
 * Holds a small named record with an image string and a list of scent strings, mapped from JSON
 * keys by Gson and made Parcelable for Android. Fields are written and read in the order id, name,
 * image, scents. The nullable id uses a flag int followed by the value.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Item__(

    @field:Expose
    @field:SerializedName("id")
    val id: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,
    @field:Expose
    @field:SerializedName("image")
    val image: String? = null,
    @field:Expose
    @field:SerializedName("scents")
    val scents: List<String?>? = null
) : Parcelable {

    // The nullable id is stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        name = parcel.readString(),
        image = parcel.readString(),
        scents = parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        if (id == null) parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(image)
        // A null scents list is written distinctly from an empty one, so createStringArrayList
        // gives back null rather than an empty list.
        parcel.writeStringList(scents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item__> {
        override fun createFromParcel(parcel: Parcel): Item__ {
            return Item__(parcel)
        }

        override fun newArray(size: Int): Array<Item__?> {
            return arrayOfNulls(size)
        }
    }
}
