/*
 * Ties a description and gender to one nested Personality, as parsed from JSON, and makes the
 * whole record Parcelable. The nested Personality is written inline in the same parcel, so its own
 * field order becomes part of this class's layout. Reading must follow the same id, description,
 * gender, personality order that writeToParcel uses.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PersonalityChoice(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,
    @SerializedName("gender")
    @Expose
    var gender: String? = null,
    @SerializedName("personality")
    @Expose
    var personality: Personality? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PersonalityChoice> {
        override fun createFromParcel(parcel: Parcel): PersonalityChoice {
            return PersonalityChoice(parcel)
        }

        override fun newArray(size: Int): Array<PersonalityChoice?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Personality.createFromParcel resolves to its CREATOR companion and runs only after a 1 flag;
     * after a 0 the field stays null and nothing more is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.run { if (readInt() == 0) null else Personality.createFromParcel(this) }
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
            writeString(description)
            writeString(gender)
            // The flag precedes the nested bytes so the reader knows whether to consume them.
            if (personality == null) {
                writeInt(0)
            } else {
                writeInt(1)
                personality!!.writeToParcel(this, flags)
            }
        }
    }
}
