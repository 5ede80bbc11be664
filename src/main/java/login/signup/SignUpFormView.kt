/*
 * Hooks for wiring sign-up views and forms; both have empty default bodies, so an implementer
 * overrides only what it uses.
 */
package login.signup

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import app.consent.InputHelper
import ui.phone.PhoneVerification

interface SignUpFormView {
    fun initViews(activity: FragmentActivity,
                  hideView: View,
                  spinner: Spinner,
                  editText: EditText) {

    }

    fun bindForms(smsForm: PhoneVerification, consentForm: InputHelper) {

    }
}
