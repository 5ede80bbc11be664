/*
 * Maps a JSON:API "videos" resource whose youtube_id attribute becomes youtubeId. It parcels only
 * that one nullable string, so createFromParcel rebuilds the object from a single readString.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "videos")
data class ValnoRenYoutube(
    @field:JsonProperty("youtube_id") val youtubeId: String? = null
) : ValnoRenVideo(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString accepts null, and readString then returns null, so a missing id
        // survives the round trip.
        out.writeString(youtubeId)
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenYoutube> {
        override fun createFromParcel(parcel: Parcel): ValnoRenYoutube {
            return ValnoRenYoutube(parcel.readString())
        }

        override fun newArray(size: Int): Array<ValnoRenYoutube?> {
            return arrayOfNulls(size)
        }
    }


}
