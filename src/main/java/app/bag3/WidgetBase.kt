/*
 * Base Parcelable for widgets that carry campaign, variation and experience names. Subclasses
 * override these open properties and writeToParcel, and the subclasses shown declare their own
 * CREATOR, because the one here rebuilds only a plain WidgetBase from three strings.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

open class WidgetBase(
  open var campaignName: String? = null,
  open var variationName: String? = null,
  open var experienceName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignName)
        parcel.writeString(variationName)
        parcel.writeString(experienceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetBase> {
        override fun createFromParcel(parcel: Parcel): WidgetBase {
            return WidgetBase(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<WidgetBase?> {
            return arrayOfNulls(size)
        }
    }

}
