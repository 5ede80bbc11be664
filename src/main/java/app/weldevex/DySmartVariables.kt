/*
 * Fetches smart-variable values asynchronously and hands them to a callback. Each overload waits
 * for WeldeVexManager.runWhenReady, launches on a shared Default-dispatcher scope, reads from
 * DyManager on the IO dispatcher, and substitutes the supplied default when the lookup returns
 * null.
 */
package app.weldevex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DySmartVariables {

    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    @JvmStatic
    fun getSmartVariable(key: String, defaultValue: Int, callback: (Int) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                val result = withContext(Dispatchers.IO) {
                    DyManager.getSmartVariableInt(key, defaultValue) ?: defaultValue
                }
                // The callback runs on a Default-dispatcher thread rather than on the thread that
                // called getSmartVariable.
                callback(result)
            }
        }
    }

    @JvmStatic
    fun getSmartVariable(key: String, defaultValue: String, callback: (String) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                val result = withContext(Dispatchers.IO) {
                    DyManager.getSmartVariableString(key, defaultValue) ?: defaultValue
                }
                callback(result)
            }
        }
    }

}
