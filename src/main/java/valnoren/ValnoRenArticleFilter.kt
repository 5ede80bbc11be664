/*
 * Represents a JSON:API "article_filters" resource, with the id and name filled from the response.
 * The active flag is marked JsonIgnore, so it is never read from or written to JSON and starts
 * false. It is still kept across a Parcel round trip as an int, 1 for true and 0 for false,
 * written after the two strings.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("article_filters")
class ValnoRenArticleFilter(
    @Id val id: String? = null,
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonIgnore var active: Boolean = false
) : Parcelable {

    /**
     * Reads in the write order: id, name, then an int in which any non-zero value means active.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeInt(if(this.active){1}else{0})
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValnoRenArticleFilter> {
        override fun createFromParcel(parcel: Parcel): ValnoRenArticleFilter {
            return ValnoRenArticleFilter(parcel)
        }

        override fun newArray(size: Int): Array<ValnoRenArticleFilter?> {
            return arrayOfNulls(size)
        }
    }

}
