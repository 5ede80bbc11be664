/*
 * Maps network failures to user-facing strings. A timeout gets the timeout text, any other
 * IOException gets the no-internet text, and everything else gets defaultValue or "".
 */
package app.checkout2

import android.content.Context
import app.resources3.StringResources
import java.io.IOException
import java.net.SocketTimeoutException

object ErrorMessages {
    @JvmStatic
    @JvmOverloads
    fun getErrorMessage(context: Context?, message: String?, throwable: Throwable?, defaultValue: String? = null): String {
        // message must be non-null to reach the mapped strings, but its text is never used.
        if (context != null && throwable != null && message != null && throwable is IOException) {
            return if (throwable is SocketTimeoutException) context.getString(StringResources.error_connection_timeout) else context.getString(
                StringResources.error_no_internet
            )
        }
        return defaultValue ?: ""
    }
}
