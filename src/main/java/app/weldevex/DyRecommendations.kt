/*
 * Offers recommendation fetches keyed by a numeric type, plus a callback entry point for type 2
 * product recommendations. A callback request waits until the manager is ready and is then
 * launched on a shared main-dispatcher scope. The fetch and parsing run on the IO dispatcher, and
 * the callback runs after the scope switches back.
 */
package app.weldevex

import android.text.TextUtils
import app.json.ModelParser
import com.valnodor.digital.network.models.Product
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

object DyRecommendations {
    /**
     * Every callback request shares this scope, and its Main dispatcher is why the callback runs
     * on the main thread.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    @JvmStatic
    suspend fun fetchType1(productId: String?, extraVariables: JSONArray? = null): JSONArray? =
        DyManager.getRecommendations(productId, extraVariables, 1)

    @JvmStatic
    suspend fun fetchType2(productId: String?, extraVariables: JSONArray? = null): JSONArray? =
        DyManager.getRecommendations(productId, extraVariables, 2)

    @JvmStatic
    suspend fun fetchType3(productId: String?, extraVariables: JSONArray? = null): JSONArray? =
        DyManager.getRecommendations(productId, extraVariables, 3)

    /**
     * Unlike the other fetchers, this one gives extraVariables no default, so callers must pass
     * it.
     */
    @JvmStatic
    suspend fun fetchType5(productId: String?, extraVariables: JSONArray?): JSONArray? =
        DyManager.getRecommendations(productId, extraVariables, 5)

    @JvmStatic
    fun getRecommendations(productId: String?, callback: (ArrayList<Product>?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                // This holder carries the parsed list out of the IO block back to the launching
                // coroutine.
                val products = Ref.ObjectRef<ArrayList<Product>?>()
                withContext(Dispatchers.IO) {
                    // An empty id or the literal text null skips the request, so the callback
                    // receives null.
                    if (TextUtils.isEmpty(productId) || productId.equals("null", ignoreCase = true)) {
                        return@withContext
                    }
                    // A null response also leaves the holder null.
                    fetchType2(productId)?.let {
                        products.element = ModelParser.parseProducts(it)
                    }
                }
                callback(products.element)
            }
        }
    }
}
