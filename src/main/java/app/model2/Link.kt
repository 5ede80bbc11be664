package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Class Link to hold data from the "_links" piece of a content item.
 *
 */
data class Link(
        @SerializedName("href")
        val href: String? = null
)
