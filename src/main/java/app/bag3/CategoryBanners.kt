/*
 * Wraps an optional list of Banner objects. Parcelling hands each item to Banner's own
 * writeToParcel and CREATOR, so the list framing here and Banner's field order together define the
 * parcel layout.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryBanners(@Expose @SerializedName("banners") val banners: List<Banner>? = null,
): WidgetBase() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null list; otherwise 1, the size and the items follow.
        val list = banners
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (banner in list) {
                banner.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CategoryBanners> {
        override fun createFromParcel(parcel: Parcel): CategoryBanners {
            // An empty list writes 1 then 0 and reads back as an empty list, while a null list
            // writes only 0; two banners write 1, 2 and then eight strings.
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<Banner>(size)
                for (i in 0 until size) {
                    items.add(Banner.CREATOR.createFromParcel(parcel))
                }
                items
            }
            return CategoryBanners(list)
        }

        override fun newArray(size: Int): Array<CategoryBanners?> {
            return arrayOfNulls(size)
        }
    }

}
