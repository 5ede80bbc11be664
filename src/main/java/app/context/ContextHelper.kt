/*
 * A companion-level validateContext takes a Context and returns nothing.
 */
package app.context

import android.content.Context

class ContextHelper {
    companion object {
        fun validateContext(context: Context) {
        }
    }
}
