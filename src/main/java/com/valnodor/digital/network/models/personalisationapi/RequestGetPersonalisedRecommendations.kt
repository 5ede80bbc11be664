/*
 * Request body that Gson turns into JSON for personalised recommendations, holding product
 * identifiers, a country and a channel that defaults to "app".
 */
package com.valnodor.digital.network.models.personalisationapi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestGetPersonalisedRecommendations(
    @Expose
    @SerializedName("products")
    var products: List<String> ? = null,
    @Expose
    @SerializedName("country")
    var country: String ? = null,
    @Expose
    @SerializedName("channel")
    var channel: String = "app"
)
