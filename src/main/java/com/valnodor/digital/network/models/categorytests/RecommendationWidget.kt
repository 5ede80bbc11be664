/*
 * Maps a recommendation-widget JSON object onto five nullable strings through Gson, and implements
 * Parcelable so instances can be passed in Android bundles and intents. writeToParcel writes the
 * five fields in declaration order, and CREATOR reads them back purely by position in that same
 * order, so reordering or adding a field means changing both sides together.
 */
package com.valnodor.digital.network.models.categorytests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendationWidget(
    @SerializedName("dy_variation_name")
    @Expose
    var dyVariationName: String?,
    @SerializedName("category_slug")
    @Expose
    var categorySlug: String?,
    @SerializedName("category_array")
    @Expose
    var categoryArray: String?,
    @SerializedName("rcom_widget_title")
    @Expose
    var rcomWidgetTitle: String?,
    @SerializedName("rcom_widget_id")
    @Expose
    var rcomWidgetId: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(dyVariationName)
            writeString(categorySlug)
            writeString(categoryArray)
            writeString(rcomWidgetTitle)
            writeString(rcomWidgetId)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationWidget> =
            object : Parcelable.Creator<RecommendationWidget> {
                // Each readString call consumes the next string written by writeToParcel, so the
                // argument order must match the write order exactly.
                override fun createFromParcel(parcel: Parcel): RecommendationWidget =
                    RecommendationWidget(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<RecommendationWidget?> =
                    arrayOfNulls(size)
            }
    }
}
