package app.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * Every member has a default, so implementers override only the hooks they need.
 */
interface PopupHost {
    fun getHint(): String? { return "" }

    fun getErrorMessage(): String? { return null }

    fun attachLayouts(activity: FragmentActivity, mobilePhoneLayout: FrameLayout, membershipNumberLayout: View) { }

    fun shouldShowBack(): Boolean { return true }

    fun onMessage(message: String?) { }

    fun onDismiss() { }
}
