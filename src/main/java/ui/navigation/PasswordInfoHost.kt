/*
 * Declares optional password-info panel callbacks, both defaulting to doing nothing.
 */
package ui.navigation

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

interface PasswordInfoHost {
    fun showPasswordInfo(activity: FragmentActivity, passwordInfoLayout: FrameLayout, hideUI: View) {}
    fun onPasswordInfoToggled(enabled: Boolean) {}
}
