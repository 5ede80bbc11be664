/*
 * Pairs a rating value with a count, both optional, as Gson reads them. To send the object through
 * a Parcel, each nullable Int is written as a presence flag (0 or 1) and is followed by its value
 * only when the flag is 1.
 */
package com.valnodor.digital.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RatingDistribution(
    @JvmField
    @Expose
    @SerializedName("rating-value")
    val ratingValue: Int? = null,
    @JvmField
    @Expose
    @SerializedName("count")
    val count: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, ratingValue 4 and count null write the sequence 1, 4, 0. Reading that back
        // gives 4 and null.
        if (ratingValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratingValue)
        }

        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatingDistribution> {
        override fun createFromParcel(parcel: Parcel): RatingDistribution {
            return RatingDistribution(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<RatingDistribution?> {
            return arrayOfNulls(size)
        }
    }
}
