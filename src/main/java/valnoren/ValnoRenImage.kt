/*
 * Models an "images" resource: a linkUrl to follow and an imageUrl to display, mapped from
 * link_url and image_url. imageUrl is a var, so it can be replaced after parsing. It parcels as
 * two nullable strings, linkUrl first. ValnoRenImageCollection parcels each image by calling these
 * same methods directly, behind its own presence flag.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("images")
data class ValnoRenImage(
    @field:JsonProperty("link_url") val linkUrl: String? = null,
    @field:JsonProperty("image_url") var imageUrl: String? = null
) : BaseModel(), Parcelable {

    override fun toString(): String{
        return "ValnoRenImage(linkUrl=$linkUrl, imgUrl=$imageUrl)"
    }

    /**
     * Reads linkUrl, then imageUrl, the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenImage> {
        override fun createFromParcel(parcel: Parcel): ValnoRenImage {
            return ValnoRenImage(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenImage?> {
            return arrayOfNulls(size)
        }
    }

}
