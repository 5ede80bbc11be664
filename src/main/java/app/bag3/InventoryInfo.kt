/*
 * Holds whether to show an inventory message, a maximum inventory count and two labels, plus the
 * overridden campaign names, and parcels them for Android. The nullable Boolean and Int each carry
 * a presence flag, because writeInt alone cannot express null, while the strings rely on
 * writeString.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

data class InventoryInfo(var showInventoryText: Boolean? = false,
                         var maxInventory: Int? = 10,
                         var textLabel: String? = null,
                         var textInventory: String? = null,
                         override var campaignName: String? = null,
                         override var variationName: String? = null,
                         override var experienceName: String? = null): WidgetBase() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows).
        showInventoryText.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        maxInventory.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        parcel.writeString(textLabel)
        parcel.writeString(textInventory)
        parcel.writeString(campaignName)
        parcel.writeString(variationName)
        parcel.writeString(experienceName)
    }

    companion object CREATOR : Parcelable.Creator<InventoryInfo> {
        override fun createFromParcel(parcel: Parcel): InventoryInfo {
            return InventoryInfo(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<InventoryInfo?> {
            return arrayOfNulls(size)
        }
    }

}
