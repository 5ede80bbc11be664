/*
 * Gson model of one filter tab with a title and filter URL, labeled by the pattern "filtertab%s".
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LpTab(
    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("filter_url")
    val filterUrl: String? = null
) : Labeled {
    override fun getLabel(): String {
        return "filtertab%s"
    }
}
