/*
 * Holds one article card under Gson field names and makes it Parcelable. A Parcel is read back by
 * position, so writeToParcel and createFromParcel must handle the five strings in the same order.
 * equals, hashCode and toString cover all five fields, as a data class would.
 */
package app.jfy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JfyArticle(
    @field:Expose @field:SerializedName("variationName") val variationName:String,
    @field:Expose @field:SerializedName("image_url") val imageUrl: String,
    @field:Expose @field:SerializedName("title") val title:String,
    @field:Expose @field:SerializedName("subtitle") val subtitle:String,
    @field:Expose @field:SerializedName("deeplink") val deeplink:String,
) : Parcelable {
    /**
     * This order is the wire format: variationName, imageUrl, title, subtitle, deeplink.
     * JfyArticleList also calls this method directly to write its nested articles.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(variationName)
        out.writeString(imageUrl)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(deeplink)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JfyArticle) return false

        if (variationName != other.variationName) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (deeplink != other.deeplink) return false

        return true
    }

    /**
     * A 31-multiplier fold over the same five fields that equals compares, so equal articles get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = variationName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + deeplink.hashCode()
        return result
    }

    override fun toString(): String {
        return "JfyArticle(variationName=$variationName, imageUrl=$imageUrl, title=$title, subtitle=$subtitle, deeplink=$deeplink)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JfyArticle?> = JfyArticleCreator()
    }

    private class JfyArticleCreator : Parcelable.Creator<JfyArticle?> {
        /**
         * Reads the strings back in writing order. Each !! holds because writeToParcel only writes
         * non-null fields.
         */
        override fun createFromParcel(`in`: Parcel): JfyArticle {
            return JfyArticle(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<JfyArticle?> {
            return arrayOfNulls(size)
        }
    }
}
