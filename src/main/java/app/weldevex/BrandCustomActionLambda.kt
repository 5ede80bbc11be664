/*
 * Parses brands from a JSON response into a list that the caller owns and, when the response has
 * one, copies the variation title into a shared holder.
 */
package app.weldevex

import app.json.ModelParser
import com.valnodor.digital.network.models.Brand
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

internal class BrandCustomActionLambda(private val brands: MutableList<Brand>, private val data: JSONObject, private val title: Ref.ObjectRef<String?>) {
    operator fun invoke() {
        val parsedBrands = ModelParser.parseBrands(data)
        brands.addAll(parsedBrands)
        try {
            val variationData = data.getJSONObject("variationData")
            // If the Title key is absent, the holder keeps whatever value it already had.
            if (variationData.has("Title")) {
                title.element = variationData.getString("Title")
            }
        }
        catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }
}
