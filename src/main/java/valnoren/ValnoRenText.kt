/*
 * Models a block of text as the JSON:API type "texts", mapping the "content" JSON key onto an
 * immutable content value and ignoring other keys. Equality and hashing come from content, since
 * it is the data class's only constructor property. Only content goes into a parcel: one string
 * out in writeToParcel and the same string back in CREATOR.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@Type(ValnoRenText.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValnoRenText (
        @field:JsonProperty(CONTENT) val content: String? = null): BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
    }

    companion object {
        private const val CONTENT =  "content"
        const val NAME = "texts"

        @JvmField val CREATOR: Parcelable.Creator<ValnoRenText> = object : Parcelable.Creator<ValnoRenText> {
            override fun createFromParcel(source: Parcel): ValnoRenText {
                val content = source.readString()
                return ValnoRenText(content)
            }

            override fun newArray(size: Int): Array<ValnoRenText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
