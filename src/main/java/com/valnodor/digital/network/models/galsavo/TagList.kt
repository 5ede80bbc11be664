/*
 * Holds a tag's name, image and optional numeric id, filled from JSON by Gson, and lets it travel
 * inside an Android Parcel. writeToParcel writes the name, the image, then a presence flag and the
 * id. CREATOR reads the same sequence back in the same order, so the two methods must change
 * together.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagList(
        @Expose
        @SerializedName("name")
        var name: String? = null,

        @Expose
        @SerializedName("image")
        var image: String? = null,

        @Expose
        @SerializedName("id")
        var id: Int? = null): Parcelable {
    companion object CREATOR : Parcelable.Creator<TagList> {
        override fun createFromParcel(parcel: Parcel): TagList {
            // A leading 0 flag marks a missing id
            return TagList(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<TagList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For a null id the output is the two strings followed by only 0; for id 7 it is the two
     * strings, then 1, then 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        // Copying the mutable property into a local lets the compiler smart-cast it to Int inside
        // the else branch.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }
}
