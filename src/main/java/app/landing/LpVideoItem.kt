package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model for a video banner of a landing page: a cover image with a play mark, an optional
 * second image and a title and subtitle under it.
 */
data class LpVideoItem(
    @Expose
    @SerializedName("item_type")
    val itemType: String? = null,

    @Expose
    @SerializedName("image_url")
    val imageUrl: String? = null,

    @Expose
    @SerializedName("video_url")
    val videoUrl: String? = null,

    @Expose
    @SerializedName("secondary_image_url")
    val secondaryImageUrl: String? = null,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("subtitle")
    val subtitle: String? = null
) : Labeled {

    var tracker: ItemListener? = null

    override fun getLabel(): String {
        return "videobanner"
    }
}
