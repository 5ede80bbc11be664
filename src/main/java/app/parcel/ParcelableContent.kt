/*
 * Base for content objects rebuilt from a Parcel. The protected constructor reads each property
 * from the given parcel as it initializes, and writeToParcel writes them back in the same order. A
 * subclass's CREATOR can therefore pass the parcel straight to this constructor.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections

abstract class ParcelableContent<P : ParcelableContent<P, E>, E> protected constructor(parcel: Parcel) : Parcelable {

    /**
     * Properties are read top to bottom during construction, so their order must match
     * writeToParcel; moving one shifts every later read.
     */
    private val uri: Uri? = parcel.readParcelable(Uri::class.java.classLoader)
    private val tags: List<String>? = readTags(parcel)
    private val name: String? = parcel.readString()
    private val description: String? = parcel.readString()
    private val code: String? = parcel.readString()
    private val metadata: ParcelableMetadata? = ParcelableMetadata.Builder().readFromParcel(parcel).build()

    // An empty list is read back as null
    private fun readTags(parcel: Parcel): List<String>? {
        val tags = ArrayList<String>()
        parcel.readStringList(tags)
        // The returned list is a read-only view, so callers cannot add or remove tags.
        return if (tags.isEmpty()) null else Collections.unmodifiableList(tags)
    }

    fun getUri(): Uri? {
        return uri
    }

    fun getMetadata(): ParcelableMetadata? {
        return metadata
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, 0)
        out.writeStringList(tags)
        out.writeString(name)
        out.writeString(description)
        out.writeString(code)
        out.writeParcelable(metadata, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
