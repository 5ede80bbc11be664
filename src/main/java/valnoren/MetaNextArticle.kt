/*
 * Carries an optional Article2 from the JSON key "next_article" (unknown keys ignored) through an
 * Android Parcel. writeToParcel writes a presence flag before the article's own data, and
 * createFromParcel reads that flag first, so both sides must keep this order.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MetaNextArticle(
    @field:JsonProperty("next_article") val nextArticle: Article2? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (nextArticle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nextArticle.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MetaNextArticle> {
        override fun createFromParcel(parcel: Parcel): MetaNextArticle {
            // A flag of 0 yields null and reads nothing more. Any other value hands the rest of
            // the parcel to Article2.CREATOR.
            return MetaNextArticle( if(parcel.readInt()==0){
                null
            }else {
                Article2.CREATOR.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<MetaNextArticle?> {
            return arrayOfNulls(size)
        }
    }
}
