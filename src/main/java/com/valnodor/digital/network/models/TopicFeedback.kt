/*
 * Represents a feedback topic by its name and whether it is checked. Jackson skips unknown
 * properties, and the object can be sent through a Parcel.
 */
package com.valnodor.digital.network.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TopicFeedback(
    var name: String? = null,
    var isChecked: Boolean = false) : BaseModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The Boolean is stored as the Int 1 or 0. createFromParcel treats any nonzero value as
        // true.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicFeedback> {
        override fun createFromParcel(parcel: Parcel): TopicFeedback {
            return TopicFeedback(
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TopicFeedback?> {
            return arrayOfNulls(size)
        }
    }
}
