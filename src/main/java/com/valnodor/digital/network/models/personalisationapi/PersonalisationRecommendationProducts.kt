/*
 * Holds one optional recommendation item, read by Gson from the "item" key, and carries it across
 * Android parcels. writeToParcel and createFromParcel share one layout: an int flag, then the
 * item's own fields only when that flag is 1.
 */
package com.valnodor.digital.network.models.personalisationapi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PersonalisationRecommendationProducts(
    @Expose
    @SerializedName("item")
    var item: PersonalisationRecommendationItem? = null
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a presence flag comes before the item
        val item = this.item
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    companion object CREATOR : Parcelable.Creator<PersonalisationRecommendationProducts> {
        override fun createFromParcel(parcel: Parcel): PersonalisationRecommendationProducts {
            // A flag of 0 yields a null item, and any other value hands the rest of the parcel to
            // the item's CREATOR, so this read must stay in step with writeToParcel.
            return PersonalisationRecommendationProducts(
                    if (parcel.readInt() == 0) null
                    else PersonalisationRecommendationItem.CREATOR.createFromParcel(parcel))
        }
        
        override fun newArray(size: Int): Array<PersonalisationRecommendationProducts?> {
            return arrayOfNulls(size)
        }
    }
}
