/*
 * Holds the strings that configure a loyalty card: campaign name and id, deeplink, main and sub
 * text, card colour, and right and left images. It parcels them as eight nullable strings. It
 * implements Parcelable directly rather than extending WidgetBase, so it has no variation or
 * experience names. As a data class, it generates equals, hashCode, copy and toString from these
 * properties.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyWidget(var loyaltyCampaignName: String? = null,
                         var loyaltyCampaignId: String? = null,
                         var loyaltyDeeplink: String? = null,
                         var loyaltySubText: String? = null,
                         var loyaltyMainText: String? = null,
                         var loyaltyCardColor: String? = null,
                         var loyaltyImageRight: String? = null,
                         var loyaltyImageLeft: String? = null): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loyaltyCampaignName)
        parcel.writeString(loyaltyCampaignId)
        parcel.writeString(loyaltyDeeplink)
        parcel.writeString(loyaltySubText)
        parcel.writeString(loyaltyMainText)
        parcel.writeString(loyaltyCardColor)
        parcel.writeString(loyaltyImageRight)
        parcel.writeString(loyaltyImageLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyWidget> {
        override fun createFromParcel(parcel: Parcel): LoyaltyWidget {
            // Reads follow the write order exactly, so reordering either side would silently swap
            // values such as the right and left images.
            return LoyaltyWidget(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<LoyaltyWidget?> {
            return arrayOfNulls(size)
        }
    }

}
