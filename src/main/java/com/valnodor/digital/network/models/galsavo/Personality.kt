/*
 * Models a personality profile from JSON, including nested lists of adjectives and scents, and
 * carries it between Android components as a Parcelable. writeToParcel emits id, three strings,
 * the two lists, then image and color, and the parcel constructor reads them back in exactly that
 * sequence because the parcel has no field markers. Nullable id and lists are prefixed with a 0 or
 * 1 flag, so null survives the trip as null rather than as zero or an empty list.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Personality(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,
    @SerializedName("long_description")
    @Expose
    var longDescription: String? = null,
    @SerializedName("adjectives")
    @Expose
    var adjectives: List<Adjective>? = null,
    @SerializedName("scents")
    @Expose
    var scents: List<Scent>? = null,
    @SerializedName("image")
    @Expose
    var image: String? = null,
    @SerializedName("color")
    @Expose
    var color: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Personality> {
        override fun createFromParcel(parcel: Parcel): Personality {
            return Personality(parcel)
        }

        override fun newArray(size: Int): Array<Personality?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each list element is rebuilt through its own CREATOR from the current parcel position, so a
     * change in how an Adjective or Scent writes itself shifts every field read after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            if (readInt() == 0) null
            else ArrayList<Adjective>().apply {
                // The count read here is the size written before the elements, so a list of two
                // adjectives arrives as 1, then 2, then the two element payloads.
                repeat(readInt()) {
                    add(Adjective.CREATOR.createFromParcel(this@run))
                }
            }
        },
        parcel.run {
            if (readInt() == 0) null
            else ArrayList<Scent>().apply {
                repeat(readInt()) {
                    add(Scent.CREATOR.createFromParcel(this@run))
                }
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id!!)
            }
            writeString(title)
            writeString(description)
            writeString(longDescription)
            // An empty list writes 1 and then 0, so it comes back as an empty list rather than
            // null.
            if (adjectives == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(adjectives!!.size)
                adjectives!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (scents == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(scents!!.size)
                scents!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(image)
            writeString(color)
        }
    }
}
