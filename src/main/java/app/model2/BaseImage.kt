/*
 * BaseImage is a Gson-mapped content item holding an image's source, caption and size variants,
 * and it can be passed through an Android Parcel. writeToParcel writes the two strings, then an
 * int flag, then the Images fields only when the flag is 1. The private Parcel constructor reads
 * in exactly that order, so any field change must be made in both places.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaseImage(
        @SerializedName("original_source")
        private val originalSource: String? = null,
        @SerializedName("caption")
        private val caption: String? = null,
        @SerializedName("images")
        val images: Images? = null
) : ContentItem(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originalSource)
        out.writeString(caption)
        // Presence flag before the optional images
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            images.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BaseImage> {
        override fun createFromParcel(parcel: Parcel): BaseImage =
                BaseImage(parcel)

        override fun newArray(size: Int): Array<BaseImage?> =
                arrayOfNulls(size)
    }

    /**
     * The arguments run left to right, so the flag is read only after both strings, matching the
     * write order.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Images.CREATOR.createFromParcel(parcel)
    )
}
