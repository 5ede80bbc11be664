package app.weldevex

import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Reads the user's affinity profile from Dynamic Yield into the shared ref.
 */
internal class UserAffinityLoader(private val result: Ref.ObjectRef<JSONObject?>) {
    suspend operator fun invoke() {
        result.element = DyManager.getUserAffinity()
    }
}
