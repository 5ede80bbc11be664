/*
 * Carries one banner's slug, image, link and terms text. Gson maps these from the hyphenated JSON
 * keys named in @SerializedName, and the banner is passed between Android components as a Parcel
 * of four strings in constructor order.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Banner(@Expose @SerializedName("slug-url") val slugUrl: String,
                  @Expose @SerializedName("banner-image") val bannerImage: String,
                  @Expose @SerializedName("banner-link") val bannerLink: String,
                  @Expose @SerializedName("terms-and-condition") val terms: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slugUrl)
        parcel.writeString(bannerImage)
        parcel.writeString(bannerLink)
        parcel.writeString(terms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            // All four properties are non-null, so each read is asserted with !!, and a null at
            // any position throws NullPointerException instead of building a Banner.
            return Banner(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

}
