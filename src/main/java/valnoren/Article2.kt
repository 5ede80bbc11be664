/*
 * Jackson reads the fields from JSON, skipping unknown keys, and Parcelable carries them between
 * Android components; both paths fill the same seven nullable strings.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The article banner under an article: the next article of the feed (meta "next_article"), with
 * what its card shows and the link that opens it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Article2(
    @field:JsonProperty("id") val id: String? = null,
    @field:JsonProperty("title") val title: String? = null,
    @field:JsonProperty("subtitle") val subtitle: String? = null,
    @field:JsonProperty("source") val source: String? = null,
    @field:JsonProperty("date") val date: String? = null,
    @field:JsonProperty("image_url") val imageUrl: String? = null,
    @field:JsonProperty("url") val url: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A Parcel stores values by position, not name, so this order must match the reads in
     * createFromParcel; a field added in one place only shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(source)
        out.writeString(date)
        out.writeString(imageUrl)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Article2> {
        /**
         * Reads id through url in constructor order, mirroring writeToParcel; a null written by
         * writeString reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = Article2(parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Article2?> = arrayOfNulls(size)
    }
}
