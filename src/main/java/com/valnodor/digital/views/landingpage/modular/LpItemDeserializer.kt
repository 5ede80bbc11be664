/*
 * Picks the concrete landing-page item class from an object's "item_type" string and hands that
 * same object back to the Gson context to deserialize as that class.
 */
package com.valnodor.digital.views.landingpage.modular

import app.landing.Labeled
import app.landing.LpArticleList
import app.landing.LpImageTextButton
import app.landing.LpTabsList
import app.landing.LpVideoItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class LpItemDeserializer : JsonDeserializer<Labeled> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Labeled? {
        // json must be a JSON object; a missing item_type or any unlisted value yields null
        // instead of an item.
        return when ((json as JsonObject).get("item_type")?.asString) {
            "tab" -> context!!.deserialize<LpTabsList>(json, LpTabsList::class.java)
            "image_text_button" -> context!!.deserialize<LpImageTextButton>(json, LpImageTextButton::class.java)
            "article" -> context!!.deserialize<LpArticleList>(json, LpArticleList::class.java)
            "video" -> context!!.deserialize<LpVideoItem>(json, LpVideoItem::class.java)
            else -> null
        }
    }
}
