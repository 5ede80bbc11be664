/*
 * Holds one subtitle string as a JSON:API resource of type "subtitles"; Jackson maps the "content"
 * key onto content and ignores any other keys. Being a data class, it takes its equality and hash
 * from content alone. A parcel carries only content: writeToParcel writes that one string and
 * CREATOR rebuilds the object from it.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@Type(ValnoRenSubtitle.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValnoRenSubtitle (
        @field:JsonProperty(CONTENT) val content: String? = null): BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
    }

    companion object {
        private const val CONTENT =  "content"
        const val NAME = "subtitles"

        @JvmField val CREATOR: Parcelable.Creator<ValnoRenSubtitle> = object : Parcelable.Creator<ValnoRenSubtitle> {
            override fun createFromParcel(source: Parcel): ValnoRenSubtitle {
                val content = source.readString()
                return ValnoRenSubtitle(content)
            }

            override fun newArray(size: Int): Array<ValnoRenSubtitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
