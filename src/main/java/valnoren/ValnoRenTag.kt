/*
 * Represents a tag as the JSON:API type "tags"; Jackson binds the "name" key to the mutable name
 * property and skips unknown keys. Parcelling carries only name: writeToParcel writes it as one
 * string, and CREATOR passes the string it reads, possibly null, straight to the constructor. As a
 * plain class, it gets no name-based equals or toString generated.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@Type(ValnoRenTag.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
class ValnoRenTag(
        @field:JsonProperty(NAME_FIELD) var name: String? = null) : BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        const val NAME_FIELD =  "name"
        const val NAME = "tags"

        @JvmField val CREATOR: Parcelable.Creator<ValnoRenTag> = object : Parcelable.Creator<ValnoRenTag> {
            override fun createFromParcel(parcel: Parcel): ValnoRenTag {
                return ValnoRenTag(parcel.readString())
            }

            override fun newArray(size: Int): Array<ValnoRenTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
