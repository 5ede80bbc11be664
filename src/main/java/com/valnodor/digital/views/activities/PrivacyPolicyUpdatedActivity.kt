/*
 * Shows the updated privacy policy notice and records the user's agreement. initViews turns the
 * R.string.text_here word inside the notice into a link that opens HelpActivity with
 * "TAG_PRIVACY". Tapping the agree button fetches the user, stores the agreement flag, opens
 * HomeActivity and reports the acceptance.
 */
package com.valnodor.digital.views.activities

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import app.common.SessionPrefs
import app.databinding.PdpaBinding
import app.weldevex.DyManager
import app.launch.UserViewModel

class PrivacyPolicyUpdatedActivity : DeepLinkActivity() {

    private lateinit var binding: PdpaBinding
    private val viewModel: UserViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdpaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        DyManager.init(application)
        // screenName is passed later to the acceptance event in acceptPrivacyPolicy.
        screenName = "Privacy Policy Update"

        binding.ctaAgreePrivacy.setOnClickListener(this::onAgreeClick)
    }

    private fun initViews() {
        val privacyphrase = getString(R.string.text_privacy_policy_updated)
        val here = getString(R.string.text_here)

        val spanString = SpannableString(privacyphrase)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                HelpActivity.launch(this@PrivacyPolicyUpdatedActivity, "TAG_PRIVACY")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(this@PrivacyPolicyUpdatedActivity, R.color.white)
            }
        }

        // Only the first occurrence of the word is linked. When the word is missing, indexOf gives
        // -1 and the text stays plain. The span end is exclusive, so hereIndex + here.length
        // covers exactly the word.
        val hereIndex = privacyphrase.indexOf(here)
        if (hereIndex > -1) {
            spanString.setSpan(clickableSpan, hereIndex, hereIndex + here.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.textPrivacyPolicyUpdated.text = spanString
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.textPrivacyPolicyUpdated.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onAgreeClick(v: View) {
        acceptPrivacyPolicy()
    }

    private fun acceptPrivacyPolicy() {
        viewModel.fetchUser(true)

        SessionPrefs.putBoolean("SP_USER_AGREED_PRIVACY", true)
        navigateToHome()
        // Runs after finish() has been requested; finish() does not end this method, so screenName
        // is still readable here.
        AnalyticsTracker.trackPrivacyPolicyAccepted(this, screenName)
    }

    private fun navigateToHome() {
        startActivity(Intent().setClassName(this, "com.valnodor.digital.views.home.HomeActivity"))
        finish()
    }
}
