/*
 * Gson model of a landing page: two names, a list of Labeled items and one tab list, each null
 * when the JSON omits it.
 */
package app.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HolidayLp(
    @Expose
    @SerializedName("campaign_name")
    val campaignName: String? = null,

    @Expose
    @SerializedName("experience_name")
    val experienceName: String? = null,

    @Expose
    @SerializedName("items")
    val items: List<Labeled>? = null,

    @Expose
    @SerializedName("tabs")
    val tabs: LpTabsList? = null


)
