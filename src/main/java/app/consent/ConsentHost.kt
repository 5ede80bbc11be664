package app.consent

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * Every member has a default, so implementers override only what they need; consent shows by
 * default.
 */
interface ConsentHost {
    fun shouldShowConsent(): Boolean { return true }
    fun shouldHideConsent(): Boolean { return false }
    fun setConsentChecked(checked: Boolean) { }
    fun dismissConsent() { }
    fun getConsentItems(): ArrayList<String>? { return null }
    fun showConsent(activity: FragmentActivity,
                    consentLayout: FrameLayout,
                    mobileEdit: EditText,
                    button: View?) { }
}
