/*
 * Models a "banners" resource with a link URL and a mobile banner URL taken from link_url and
 * mobile_banner_url. Title is JsonIgnore, so parsing never fills it and it stays null unless
 * passed to the constructor. Title and linkUrl are private, so outside code can read only
 * mobileBannerUrl. All three strings are parcelled in declaration order, and each may be null.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("banners")
data class ValnoRenBanner(
    @field:JsonIgnore private val title: String? = null,
    @field:JsonProperty("link_url") private val linkUrl: String? = null,
    @field:JsonProperty("mobile_banner_url") val mobileBannerUrl: String? = null
) : BaseModel(), Parcelable {

    /**
     * Includes the private title and linkUrl, so logs show values that callers cannot otherwise
     * reach.
     */
    override fun toString(): String{
        return "ValnoRenBanner(title=$title, linkUrl=$linkUrl, mobileBannerUrl=$mobileBannerUrl)"
    }

    /**
     * Reads title, linkUrl and mobileBannerUrl in the same order writeToParcel writes them;
     * swapping lines here would shift values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(linkUrl)
        parcel.writeString(mobileBannerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenBanner> {
        override fun createFromParcel(parcel: Parcel): ValnoRenBanner {
            return ValnoRenBanner(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenBanner?> {
            return arrayOfNulls(size)
        }
    }
}
