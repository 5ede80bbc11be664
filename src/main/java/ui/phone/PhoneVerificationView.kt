/*
 * Sets the hooks of a phone verification screen, with defaults that allow submitting and ignore
 * argument checks, visibility changes and country selection, so implementers override only what
 * they need.
 */
package ui.phone

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.search.SearchDialog.SearchItem
import com.google.android.material.textfield.TextInputLayout

interface PhoneVerificationView {

    /**
     * Returns true unless overridden, so by default submission is never blocked.
     */
    fun canSubmit() = true

    fun checkArguments(phoneNumber: EditText,
                       mobileLayout: View,
                       inputTextLayout: TextInputLayout,
                       smsLayout: FrameLayout,
                       activity: FragmentActivity,
                       hideKeyboard: () -> Unit) {
        // The default implementation does nothing.
    }

    fun onShown() {

    }

    fun onHidden() {

    }

    fun onCountrySelected(countryCode: String?, country: SearchItem) {
        // By default it does nothing.
    }
}
