/*
 * Gson model of a titled group of filter tabs, sharing the "filtertab%s" label pattern with each
 * LpTab it holds.
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LpTabsList(
    @Expose
    @SerializedName("item_type")
    val itemType: String? = null,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("items")
    val items: List<LpTab>? = null
) : Labeled {

    override fun getLabel(): String {
        return "filtertab%s"
    }
}
