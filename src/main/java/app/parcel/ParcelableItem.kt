/*
 * Concrete content type with no fields of its own; its CREATOR rebuilds an item by handing the
 * parcel to the base constructor, and makes arrays of nulls.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

class ParcelableItem(parcel: Parcel):ParcelableContent<ParcelableItem, Any>(parcel) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableItem> = object : Parcelable.Creator<ParcelableItem> {
            override fun createFromParcel(parcel: Parcel): ParcelableItem {
                return ParcelableItem(parcel)
            }

            override fun newArray(size: Int): Array<ParcelableItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
