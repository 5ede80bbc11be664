package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The metadata part of a ParcelableContent. It is written as a nested Parcelable, and
 * Builder.readFromParcel reads it back from the same position.
 */
class ParcelableMetadata private constructor() : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    class Builder {
        private var metadata: ParcelableMetadata? = null

        // A null written in place of the metadata reads back as null.
        fun readFromParcel(parcel: Parcel): Builder {
            metadata = parcel.readParcelable(ParcelableMetadata::class.java.classLoader)
            return this
        }

        fun build(): ParcelableMetadata? = metadata
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMetadata> = object : Parcelable.Creator<ParcelableMetadata> {
            override fun createFromParcel(parcel: Parcel): ParcelableMetadata = ParcelableMetadata()

            override fun newArray(size: Int): Array<ParcelableMetadata?> = arrayOfNulls(size)
        }
    }
}
