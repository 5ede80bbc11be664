/*
 * Holds one named mood enhancement read from the JSON key "name" and makes it Parcelable, writing
 * just that string.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MoodEnhancement(
    @SerializedName("name")
    @Expose
    var name: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MoodEnhancement> {
        override fun createFromParcel(parcel: Parcel): MoodEnhancement {
            return MoodEnhancement(parcel)
        }

        override fun newArray(size: Int): Array<MoodEnhancement?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back the single string that writeToParcel wrote, so a null name returns as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
