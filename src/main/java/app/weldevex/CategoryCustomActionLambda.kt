/*
 * Parses categories from a JSON response on the IO dispatcher and stores them on the owner. Then
 * it posts them unchanged to the tab list and in sorted form to the drawer list.
 */
package app.weldevex

import app.json.ModelParser
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class CategoryCustomActionLambda(private val owner: DyHomeAction, private val json: JSONObject) {
    suspend operator fun invoke() {
        // If the response has no variationData, the owner's categories are left untouched and
        // nothing is posted.
        if (!json.has("variationData")) {
            return
        }
        withContext(Dispatchers.IO) {
            owner.categories = ModelParser.parseCategories(json, owner.checkSaleStatus(owner.activity))
        }
        val cats = owner.categories
        Logger.log("handleCategoryCustomAction: " + cats?.size)
        // A null or empty result posts nothing, so observers get no new value.
        if (cats != null && !cats.isEmpty()) {
            owner.tabCategories.postValue(cats)
            owner.drawerCategories.postValue(owner.sortCategories(cats))
        }
    }
}
