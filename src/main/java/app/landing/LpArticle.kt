/*
 * Gson model of one carousel article: image, title, subtitle and deeplink. Its label is a
 * replaceable format string, by default "bannercarousel%s", whose %s bindArticleList fills with
 * the visible position.
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LpArticle(
    @Expose
    @SerializedName("image_url")
    val imageUrl: String? = null,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("subtitle")
    val subtitle: String? = null,

    @Expose
    @SerializedName("deeplink")
    val deeplink: String? = null,
) : Labeled {
    var tracker: ItemListener? = null

    private var templateFormat: String? = "bannercarousel%s"

    fun setTemplateFormat(format: String?) {
        templateFormat = format
    }

    override fun getLabel(): String {
        // A null passed to setTemplateFormat makes this throw NullPointerException.
        return templateFormat!!
    }
}
