/*
 * Wraps a single nullable name, mapped from the JSON key "name" by Gson, and parcels it as one
 * string.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MindEnhancement(

    @field:Expose
    @field:SerializedName("name")
    var name: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString()
        ) 

    /**
     * writeString accepts null and readString returns it as null, so a missing name survives the
     * round trip unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MindEnhancement> {
        override fun createFromParcel(parcel: Parcel): MindEnhancement {
            return MindEnhancement(parcel)
        }

        override fun newArray(size: Int): Array<MindEnhancement?> {
            return arrayOfNulls(size)
        }
    }
}
