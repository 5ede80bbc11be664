/*
 * Kotlin extensions that switch a View's enabled state off or on.
 */
package app.checkout2

import android.view.View

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}
