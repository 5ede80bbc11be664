/*
 * Models a "content_types" resource holding a name and a description. As a data class it gets
 * value-based equals and copy, while toString is overridden. It parcels as two nullable strings,
 * name first, and the Parcel constructor reads them back in the same order.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("content_types")
data class ValnoRenContentType(
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonProperty("description") val description: String? = null
    ) : BaseModel(), Parcelable {

    override fun toString(): String{
        return "ValnoRenContentType(name=$name, description=$description)"
    }

    /**
     * Reads name, then description, matching writeToParcel; unknown JSON attributes never reach
     * here because the class ignores them at parse time.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenContentType> {
        override fun createFromParcel(parcel: Parcel): ValnoRenContentType {
            return ValnoRenContentType(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenContentType?> {
            return arrayOfNulls(size)
        }
    }

}
