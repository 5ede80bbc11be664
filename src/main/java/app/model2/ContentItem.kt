/*
 * Shared Gson-mapped fields for content items; every parameter has a default, so subclasses such
 * as Category2 and Media can call the no-argument super().
 */
package app.model2

import com.google.gson.annotations.SerializedName

open class ContentItem(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("_links")
        val links: HashMap<String, Link>? = null,
        @SerializedName("_fixed")
        val fixed: Boolean = false,
        @SerializedName("_embedded")
        var embedded: Embedded? = null
)
