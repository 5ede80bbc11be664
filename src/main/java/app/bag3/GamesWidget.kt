/*
 * Describes a games banner with its image URL and deeplink, plus the three campaign names it
 * overrides from WidgetBase, and parcels all five nullable strings by position.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

data class GamesWidget(
  val bannerUrl: String?,
  val deeplink: String?,
  override var campaignName: String?,
  override var experienceName: String?,
  override var variationName: String?
) : WidgetBase() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(deeplink)
        // The campaign fields go out as campaign, experience, variation to match the constructor
        // order that createFromParcel fills, which differs from WidgetBase's own order.
        parcel.writeString(campaignName)
        parcel.writeString(experienceName)
        parcel.writeString(variationName)
    }

    companion object CREATOR : Parcelable.Creator<GamesWidget> {
        override fun createFromParcel(parcel: Parcel): GamesWidget {
            return GamesWidget(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<GamesWidget?> {
            return arrayOfNulls(size)
        }
    }

}
