/*
 * Process-wide map from string key to JSONObject, backed by ConcurrentHashMap so threads can read
 * and write without extra locking; nothing here removes entries.
 */
package app.session2

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object SessionJsonCache {
    private val jsonCache = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun getCachedJson(accessToken: String): JSONObject? {
        return jsonCache[accessToken]
    }

    @JvmStatic
    fun putCachedJson(key: String, value: JSONObject) {
        jsonCache[key] = value
    }
}
