/*
 * Wraps a nullable list of recommended products decoded by Gson and lets it travel in a Parcel.
 * The list is written as a presence flag, then its size, then each element's own parcel form.
 * createFromParcel rebuilds it by handing each element to
 * PersonalisationRecommendationProducts.CREATOR, so that type's write and read must stay symmetric
 * for the stream to line up.
 */
package com.valnodor.digital.network.models.personalisationapi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PersonalisationApiRecommendation(
    @Expose
    @SerializedName(value = "recommendations")
    var recommendations: List<PersonalisationRecommendationProducts>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PersonalisationApiRecommendation> {
        override fun createFromParcel(parcel: Parcel): PersonalisationApiRecommendation {
            // A leading 0 flag marks a missing list, otherwise the size and the items follow
            val recommendations = if (parcel.readInt() == 0) null else {
                // The size presizes the ArrayList and bounds the loop; an empty list, written as 1
                // then 0, comes back as an empty list rather than null.
                val size = parcel.readInt()
                ArrayList<PersonalisationRecommendationProducts>(size).apply {
                    for (i in 0 until size)
                        this.add(PersonalisationRecommendationProducts.CREATOR.createFromParcel(parcel))
                }
            }
            return PersonalisationApiRecommendation(recommendations)
        }

        override fun newArray(size: Int): Array<PersonalisationApiRecommendation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        recommendations.let { recommendations ->
            if (recommendations == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // For three items the stream is 1, 3, then the three element payloads back to
                // back, with no separators between them.
                parcel.writeInt(recommendations.size)
                recommendations.forEach { recommendation ->
                    recommendation.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
