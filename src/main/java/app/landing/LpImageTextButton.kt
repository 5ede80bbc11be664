/*
 * Gson model of a call-to-action banner: image, title and subtitle, colors as strings for
 * Color.parseColor, a button with a deeplink, and terms text with a description. Every field
 * defaults to null when absent.
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LpImageTextButton(
    @Expose
    @SerializedName("item_type")
    val itemType: String? = null,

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
    @SerializedName("text_color")
    val textColor: String? = null,

    @Expose
    @SerializedName("button_text")
    val buttonText: String? = null,

    @Expose
    @SerializedName("button_deeplink")
    val buttonDeeplink: String? = null,

    @Expose
    @SerializedName("text_bg_color")
    val textBgColor: String? = null,

    @Expose
    @SerializedName("terms_text")
    val termsText: String? = null,

    @Expose
    @SerializedName("terms_description")
    val termsDescription: String? = null
) : Labeled {

    /**
     * Declared in the body, so the tracker is outside equals, hashCode and copy; a copied banner
     * has no tracker until one is set again.
     */
    var tracker: ItemListener? = null

    override fun getLabel(): String {
        return "ctabanner"
    }
}
