/*
 * Shows an explanation and limits social sign-in options for an account whose metadata JSON,
 * passed in through the navigation arguments, carries an "insecure_account" object. onCreate
 * stores the raw JSON. onCreateView inflates the layout and parses that JSON into explanationHtml
 * and providers. It then sets up the social button list and, for non-empty metadata, renders the
 * explanation and adjusts the buttons from those two fields. The binding can only be used between
 * onCreateView and onDestroyView.
 */
package com.valnodor.digital.login.reset

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.signin.SignInScreenFragment
import app.views.binding.AbstractSocialLoginBinding
import logging.Logger
import org.json.JSONObject
import app.resources4.ResourceIds2
import app.account.nav.ResetPasswordFragmentArgs
import app.login.social.SocialLoginViewModel
import text.HtmlConverter

class ResetPasswordFragment : SignInScreenFragment() {

    /**
     * Backing field for binding: it is non-null only while the view exists, so the binding getter
     * throws if called outside that window.
     */
    private var _binding: AbstractSocialLoginBinding? = null
    private val viewModel: SocialLoginViewModel by activityViewModels()
    /**
     * Provider names from insecure_account.providers; showAccountDetails checks them with
     * contains, so order does not matter.
     */
    private var providers: MutableList<String> = ArrayList()
    private lateinit var meta: String
    /**
     * Stays empty when no descriptions are present, and an empty string is then rendered as empty
     * text.
     */
    private var explanationHtml = ""

    private val binding
        get() = _binding!!

    /**
     * Any JSON error is caught and only logged, so the fields keep whatever was set before the
     * failure, including a partly built explanation.
     */
    private fun parseInsecureAccount(json: String) {
        try {
            val obj = JSONObject(json)
            if (obj.has("insecure_account")) {
                val insecureAccount = obj.getJSONObject("insecure_account")
                if (insecureAccount.has("descriptions")) {
                    val descriptionsArray = insecureAccount.getJSONArray("descriptions")
                    val count = descriptionsArray.length()
                    if (count > 0) {
                        var i = 0
                        // The first description is used as is and each later one is appended after
                        // two line breaks in bold, e.g. ["A","B"] gives "A<br><br><b>B</b>".
                        while (true) {
                            if (i == 0) {
                                explanationHtml = descriptionsArray.get(i).toString()
                            } else {
                                explanationHtml = explanationHtml + "<br><br><b>" + descriptionsArray.get(i) + "</b>"
                            }
                            i++
                            if (i >= count) break
                        }
                    }
                }

                // Providers are appended in array order.
                if (insecureAccount.has("providers")) {
                    val provider = insecureAccount.getJSONArray("providers")
                    val count = provider.length()
                    if (count > 0) {
                        var i = 0
                        while (true) {
                            this.providers.add(provider.getString(i))
                            i++
                            if (i >= count) break
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            Logger.debug(ex.message!!)
        }

    }

    private fun showAccountDetails() {
        // The framework Html.fromHtml overload that takes flags exists only from API 24 (N), so
        // older devices go through HtmlConverter with the compat flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.descriptionTextView.text = Html.fromHtml(explanationHtml, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.descriptionTextView.text = (HtmlConverter.fromHtml(explanationHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        // With no listed provider the divider above the social buttons is removed.
        if (providers.isEmpty()) {
            binding.dividerLayout.visibility = View.GONE
        }

        // Social list item ids: 1001 = Facebook, 2002 = Google
        if (!providers.contains("facebook")) {
            // Each button whose provider is missing from providers is updated with false; for
            // providers ["google"], only item 1001 is updated.
            binding.socialButtonsList.updateAdapterItem(1001, false)
        }

        if (!providers.contains("google")) {
            binding.socialButtonsList.updateAdapterItem(2002, false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // meta is lateinit and is read in onCreateView, so it must be set here first.
        meta = ResetPasswordFragmentArgs.fromBundle(requireArguments()).meta
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate<AbstractSocialLoginBinding>(inflater, ResourceIds2.fragment_reset_password, container, false)
        // Parsing must come before showAccountDetails, which reads the parsed fields; empty meta
        // makes JSONObject throw, and that is only logged.
        parseInsecureAccount(meta)
        binding.socialButtonsList.setupAdapter(requireActivity(), viewModel, binding.socialButtonsList.id, "Reset Password")
        if (!TextUtils.isEmpty(meta)) {
            this.showAccountDetails()
        }
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

}
