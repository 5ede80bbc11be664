/*
 * Loads user affinity data into a holder on the IO dispatcher. It then passes the result, which
 * may be null, to the callback after switching back.
 */
package app.weldevex

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class UserAffinityLambda(private val callback: (JSONObject?) -> Unit) {
    suspend operator fun invoke() {
        val result = Ref.ObjectRef<JSONObject?>()
        withContext(Dispatchers.IO) {
            UserAffinityLoader(result)()
        }
        callback(result.element)
    }
}
