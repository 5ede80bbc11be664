/*
 * Shows a single PasswordResetFragment for changing or resetting a password, passing it the email
 * and token from the launching intent. A non-empty token switches the toolbar title to the reset
 * wording, and a missing one to the change wording.
 */
package com.valnodor.digital.myaccount.user

import com.valnodor.digital.R
import android.os.Bundle
import android.view.View
import account.details.PasswordResetFragment
import app.base2.LogoutAwareActivity
import app.binding3.ActivityChangePasswordBinding

class ChangePasswordActivity : LogoutAwareActivity() {
    companion object {

    }

    private lateinit var binding: ActivityChangePasswordBinding
    private var email: String? = ""
    private var token: String? = ""


    private fun showPasswordFragment() {
        binding.changePasswordContainer.visibility = View.VISIBLE
        // The tag lookup avoids adding a second copy when the fragment manager already holds one,
        // as happens when the activity is recreated and its fragments are restored.
        if (supportFragmentManager.findFragmentByTag(PasswordResetFragment::class.java.simpleName) != null) return
        val frag = PasswordResetFragment.newInstance(email, token)
        supportFragmentManager.beginTransaction()
                .add(binding.changePasswordContainer.id, frag, PasswordResetFragment::class.java.simpleName)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        email = intent?.getStringExtra("ARG_EMAIL")
        token = intent?.getStringExtra("ARG_TOKEN")

        // Both null and empty tokens count as absent here.
        setToolbarTitleRes(if (token.isNullOrEmpty()) R.string.change_password
        else R.string.password_reset)
        showPasswordFragment()
    }

    override fun onPause() {
        // Cleared on pause and set again in onResume.
        screenName = null
        super.onPause()
    }

    override fun onResume() {
        screenName = "Edit Password"
        super.onResume()
    }
}
