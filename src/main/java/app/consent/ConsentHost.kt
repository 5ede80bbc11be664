/*
 * Declares a consent-control contract in which every method has a default (visible, not enabled,
 * no items, no-op setters), so implementers override only what they need.
 */
package app.consent

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

interface ConsentHost {
    fun isVisible(): Boolean { return true }
    fun isEnabled(): Boolean { return false }
    fun setExpanded(checked: Boolean) { }
    fun reset() { }
    fun getItems(): ArrayList<String>? { return null }
    fun attachToLayout(activity: FragmentActivity,
                    consentLayout: FrameLayout,
                    mobileEdit: EditText,
                    button: View?) { }
}
