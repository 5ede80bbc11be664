/*
 * Images holds five nullable strings, one for each size variant of an image, and passes them
 * through a Parcel in a fixed order. writeToParcel and createFromParcel must list the fields in
 * the same sequence, because the values are matched only by position.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class Images holds the variants of an image by size.
 *
 */
data class Images(
        @SerializedName("square")
        val square:String? = null,
        @SerializedName("thumbnail")
        val thumbnail:String? = null,
        @SerializedName("mobile")
        val mobile:String? = null,
        @SerializedName("normal")
        val normal:String? = null,
        @SerializedName("original")
        val original:String? = null
)
: Parcelable {

    override fun describeContents() = 0

    /**
     * No presence flags are written here because writeString accepts null itself. A null Images
     * object is instead marked by the caller, as BaseImage does with its int flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(square)
            writeString(thumbnail)
            writeString(mobile)
            writeString(normal)
            writeString(original)
        }
    }

    companion object CREATOR : Parcelable.Creator<Images> {

        override fun createFromParcel(parcel: Parcel): Images {
            // Positional arguments are read in write order: square, thumbnail, mobile, normal,
            // original.
            return Images(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
    }
}
