/*
 * Models a "buttons" resource with a target URL, an alignment string and a label taken from the
 * label_text attribute. It is a plain class, not a data class, so equality is by identity. In a
 * Parcel it is three nullable strings, linkUrl, alignment, then label, and the constructor and
 * writeToParcel must keep that shared order.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("buttons")
class ValnoRenButton(
    @field:JsonProperty("link_url") val linkUrl: String? = null,
    @field:JsonProperty("alignment") val alignment: String? = null,
    @field:JsonProperty("label_text") val label: String? = null
) : BaseModel(), Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; a null string written stays
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(alignment)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenButton> {
        override fun createFromParcel(parcel: Parcel): ValnoRenButton {
            return ValnoRenButton(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenButton?> {
            return arrayOfNulls(size)
        }
    }
}
