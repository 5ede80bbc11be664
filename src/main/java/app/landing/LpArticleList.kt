/*
 * Gson model of a titled article carousel; bindArticleList hands its tracker to the list adapter,
 * and its label is the fixed pattern "bannercarousel%s".
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LpArticleList(
    @Expose
    @SerializedName("item_type")
    val itemType: String? = null,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("articles")
    val articles: List<LpArticle>? = null
) : Labeled {

    var tracker: ItemListener? = null

    override fun getLabel(): String {
        return "bannercarousel%s"
    }
}
