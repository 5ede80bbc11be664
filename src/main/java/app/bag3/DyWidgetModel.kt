/*
 * Carries one recommendation widget's text fields and product list, and moves them across Android
 * parcels. writeToParcel writes six strings, then a presence flag, then a count and each product.
 * CREATOR.createFromParcel reads that same sequence back in the same order, so adding, removing or
 * reordering a field means changing both sides together. toString prints every field under labels
 * prefixed with "recommendations".
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable
import com.valnodor.digital.network.models.Product

/**
 * widgetId and the three campaign, experience and variation names default to an empty string,
 * while title, layout and products default to null; a parcel round trip keeps that difference
 * between null and empty.
 */
data class DyWidgetModel(
    var widgetId: String? = "",
    var widgetTitle: String? = null,
    var widgetLayout: String? = null,
    var widgetCampaignName: String? = "",
    var widgetExperienceName: String? = "",
    var widgetVariationName: String? = "",
    var recommendedProducts: ArrayList<Product>? = null
) : Parcelable {
    override fun toString(): String {
        return "Recommendations(" +
            "recommendationsWidgetId=$widgetId, " +
            "recommendationsWidgetTitle=$widgetTitle, " +
            "recommendationsWidgetLayout=$widgetLayout, " +
            "recommendationsWidgetCampaignName=$widgetCampaignName, " +
            "recommendationsWidgetExperienceName=$widgetExperienceName, " +
            "recommendationsWidgetVariationName=$widgetVariationName, " +
            "recommendedProducts=$recommendedProducts" +
            ")"
    }


    /**
     * Zero tells the framework that none of the contents need special handling, such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetId)
        parcel.writeString(widgetTitle)
        parcel.writeString(widgetLayout)
        parcel.writeString(widgetCampaignName)
        parcel.writeString(widgetExperienceName)
        parcel.writeString(widgetVariationName)
        // The flag keeps null apart from an empty list: null writes 0, an empty list writes 1 then
        // a count of 0, and three products write 1, 3 and then three parcelables.
        if (recommendedProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Products are written one by one after their count, so the reader knows how many
            // parcelables follow.
            parcel.writeInt(recommendedProducts!!.size)
            for (product in recommendedProducts!!) {
                parcel.writeParcelable(product, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DyWidgetModel> =
            object : Parcelable.Creator<DyWidgetModel> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): DyWidgetModel {
                    var widgetId: String? = parcel.readString()
                    var widgetTitle: String? = parcel.readString()
                    var widgetLayout: String? = parcel.readString()
                    var widgetCampaignName: String? = parcel.readString()
                    var widgetExperienceName: String? = parcel.readString()
                    var widgetVariationName: String? = parcel.readString()
                    var recommendedProducts: ArrayList<Product>?
                    recommendedProducts = if (parcel.readInt() != 0) {
                        // The count read here is the size that was written and becomes the list's
                        // starting capacity.
                        val count = parcel.readInt()
                        val arrayList = ArrayList<Product?>(count)
                        for (i in 0 until count) {
                            // Each product is read with this class's class loader, so the Product
                            // type can be resolved when the parcel is unpacked.
                            arrayList.add(parcel.readParcelable(DyWidgetModel::class.java.classLoader))
                        }
                        arrayList as ArrayList<Product>
                    } else {
                        null
                    }
                    return DyWidgetModel(
                        widgetId,
                        widgetTitle,
                        widgetLayout,
                        widgetCampaignName,
                        widgetExperienceName,
                        widgetVariationName,
                        recommendedProducts
                    )
                }

                override fun newArray(size: Int): Array<DyWidgetModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
