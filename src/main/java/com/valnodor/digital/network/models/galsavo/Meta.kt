/*
 * Carries no data; it is a Parcelable whose parcelled form is a single int, which the Parcel
 * constructor reads and drops.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable

class Meta() : Parcelable {

    // Consumes the placeholder int written by writeToParcel
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The value 1 is never inspected when reading; only the count of one int must match what
        // the constructor consumes.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta {
            return Meta(parcel)
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }
}
