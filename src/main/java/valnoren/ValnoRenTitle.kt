/*
 * Carries a title string as the JSON:API type "titles"; Jackson fills content from the "content"
 * key and skips unknown keys. content is a var and drives the data class's equality and hash, so
 * changing it alters the hash of a title already held in a hashed collection. A parcel holds just
 * that one string.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.github.jasminb.jsonapi.annotations.Type
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valnodor.digital.network.models.BaseModel

@Type(ValnoRenTitle.NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValnoRenTitle (
        @field:JsonProperty(CONTENT) var content: String? = null): BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
    }

    companion object {

        private const val CONTENT =  "content"
        const val NAME = "titles"

        @JvmField val CREATOR: Parcelable.Creator<ValnoRenTitle> = object : Parcelable.Creator<ValnoRenTitle> {
            override fun createFromParcel(source: Parcel): ValnoRenTitle {
                return ValnoRenTitle(source.readString())
            }

            override fun newArray(size: Int): Array<ValnoRenTitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
