/*
 * Parcels a content item that carries only the inherited id and name. writeToParcel hands off to
 * SimpleStreamParceler.write, and CREATOR rebuilds the item through SimpleStreamParceler.read and
 * the private Parcel constructor, which reads the two strings in the order they were written.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class SimpleStream constructor(
): ContentItem(), Parcelable {

    private constructor(source: Parcel) : this(
    ) {
        // A null id read back becomes an empty string, while name may stay null.
        id = source.readString() ?: ""
        name = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = parceler.write(this, dest, flags)

    private object SimpleStreamParceler {
        fun read(parcel: Parcel): SimpleStream {
            return SimpleStream(parcel)
        }
        fun write(simpleStream: SimpleStream, dest: Parcel, flags: Int) {
            dest.writeString(simpleStream.id)
            dest.writeString(simpleStream.name)
        }
    }

    companion object {
        private val parceler = SimpleStreamParceler
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleStream> = SimpleStreamCreator
        private object SimpleStreamCreator : Parcelable.Creator<SimpleStream> {
            override fun createFromParcel(source: Parcel): SimpleStream {
                return parceler.read(source)
            }
            override fun newArray(size: Int): Array<SimpleStream?> {
                return arrayOfNulls(size)
            }
        }
    }

}
