/*
 * Holds a widget title, id and call type and parcels them as three nullable strings;
 * createFromParcel must read them in the order writeToParcel writes them.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

data class PairItWithWidget(var piwWidgetTitle: String? = null,
                            var piwWidgetId: String? = null,
                            var piwCallType: String? = null): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(piwWidgetTitle)
        parcel.writeString(piwWidgetId)
        parcel.writeString(piwCallType)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PairItWithWidget> {
        override fun createFromParcel(parcel: Parcel): PairItWithWidget {
            return PairItWithWidget(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PairItWithWidget?> {
            return arrayOfNulls(size)
        }
    }

}
