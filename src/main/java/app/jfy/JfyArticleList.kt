/*
 * Holds a titled list of article cards with campaign and experience names under Gson field names,
 * and makes it Parcelable. The nullable articles list is written as a 0/1 presence flag, then a
 * count, then each article inline through JfyArticle.writeToParcel. createFromParcel must read
 * these parts back in the same order.
 */
package app.jfy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JfyArticleList(
    @field:Expose @field:SerializedName("title") val title: String,
    @field:Expose @field:SerializedName("campaignName") val campaignName: String,
    @field:Expose @field:SerializedName("experienceName") val experienceName: String,
    @field:Expose @field:SerializedName("articles") val articles: List<JfyArticle>?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(campaignName)
        out.writeString(experienceName)
        // The flag keeps null apart from an empty list: null writes only 0, while an empty list
        // writes 1 and then a size of 0.
        if (articles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(articles.size)
            // Articles carry no marker of their own, so the reader relies on the count to know how
            // many to decode.
            for (a in articles) {
                a.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JfyArticleList) return false

        if (title != other.title) return false
        if (campaignName != other.campaignName) return false
        if (experienceName != other.experienceName) return false
        // List equality compares elements in order through JfyArticle.equals, and two null lists
        // count as equal.
        if (articles != other.articles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + campaignName.hashCode()
        result = 31 * result + experienceName.hashCode()
        result = 31 * result + (articles?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "JfyArticleList(title=$title, campaignName=$campaignName, experienceName=$experienceName, articles=$articles)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JfyArticleList?> = JfyArticleListCreator()
    }

    private class JfyArticleListCreator : Parcelable.Creator<JfyArticleList?> {
        override fun createFromParcel(`in`: Parcel): JfyArticleList {
            return JfyArticleList(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                if (`in`.readInt() == 0) {
                    // A flag of 0 means the writer had a null list, so no size follows.
                    null
                } else {
                    // Example: flag 1 with size 2 gives a list pre-sized to 2 and exactly two
                    // nested article reads.
                    val size: Int = `in`.readInt()
                    val list: ArrayList<JfyArticle> = ArrayList<JfyArticle>(size)
                    for (i in 0 until size) {
                        // Delegates to JfyArticle's reader, which consumes exactly the five
                        // strings that one article wrote.
                        list.add(JfyArticle.CREATOR.createFromParcel(`in`)!!)
                    }
                    list
                })
        }

        override fun newArray(size: Int): Array<JfyArticleList?> {
            return arrayOfNulls<JfyArticleList>(size)
        }
    }
}
