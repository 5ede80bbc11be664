/*
 * Defines a popup contract in which every method has a default body, so an implementer overrides
 * only what it needs; by default isVisible reports true, getLabel returns null, and show,
 * setMessage and hide do nothing.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

interface PopupHost {
    fun getName(): String? { return "" }

    fun getLabel(): String? { return null }

    fun show(activity: FragmentActivity, mobilePhoneLayout: FrameLayout, membershipNumberLayout: View) { }

    fun isVisible(): Boolean { return true }

    fun setMessage(message: String?) { }

    fun hide() { }
}
