/*
 * Hosts the help section: on first creation it asks StoreLocationLoader for store locations, then
 * builds a menu fragment that lists store locations only when results came back and the device
 * runs API 23 or newer. A destination tag, from the launch intent or the menu, goes through
 * openPage to one of four outcomes: a web page fragment with request headers, a fragment the
 * subclass supplies, a separate activity, or an abstract action. Each fragment is pushed on the
 * back stack under its title. The back stack listener copies the top entry's name into the toolbar
 * and finishes the activity once the stack is empty, and initBaseUrl must run before openPage
 * builds page URLs.
 */
package com.valnodor.digital.views.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.AuthHeaders
import app.common.SessionPrefs
import app.common.SiteUrls
import app.data.StoreLocationLoader
import app.databinding.HelpBinding
import app.help.HelpItemsFragment
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.network.models.StoreLocation
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import com.valnodor.digital.zendesk.BaseChatActivity
import com.valnodor.digital.zendesk.faq.home.FAQActivity
import help.HelpFragment2

/**
 * Base screen of the help section: shows the help menu and opens the selected page.
 */
abstract class BaseHelpActivity : DeepLinkActivity(), FragmentManager.OnBackStackChangedListener {

    companion object {
        /**
         * The tag is read back in buildMenu and, when non-empty, opened directly instead of
         * showing the menu.
         */
        fun createIntent(activity: Activity, destinationTag: String): Intent =
            Intent(activity, HelpActivity::class.java).putExtra("ARG_DESTINATION", destinationTag)

        fun start(activity: Activity, destinationTag: String) {
            val intent = createIntent(activity, destinationTag)
            activity.startActivity(intent)
        }

        /**
         * Each web help page receives these headers: fixed platform markers, the stored locale as
         * Accept-Language only when it is non-empty, and an Authorization value taken from the
         * stored token when one exists, otherwise from the basic auth builder.
         */
        private fun buildHeaders(activity: Activity): HashMap<String, String> {
            val locale = SessionPrefs.getLocaleTag()

            val headers = HashMap<String, String>()

            headers["X-App-Platform"] = "mobileapp_android"
            headers["X-Platform"] = "mobile_app"

            if (!locale.isNullOrEmpty()) {
                headers["Accept-Language"] = locale
            }

            headers["Authorization"] = if (SessionPrefs.hasAuthToken()) SessionPrefs.getAuthToken() else AuthHeaders.buildBasicAuthHeader(activity)


            return headers
        }
    }

    private lateinit var binding: HelpBinding
    /**
     * Stays null until buildMenu runs, so showDefaultFragment does nothing before the store lookup
     * finishes.
     */
    private var menu: HelpItemsFragment?=null

    /**
     * Holds the stored region code; subclasses can read it but only initBaseUrl sets it.
     */
    protected var appVersion: String? = null
        private set
    private var baseUrl: String? = null

    private fun initBaseUrl() {
        appVersion = SessionPrefs.getRegionCode()
        val languageCode = SessionPrefs.getLanguageCode()
        // For example, with language "en" and region "ae" this gives the site base followed by
        // "mobile_app/en-ae/"; openPage appends page paths such as "footer_page?..." directly, so
        // the trailing slash is required.
        baseUrl = "${SiteUrls.getBaseUrl(this)}mobile_app/$languageCode-$appVersion/"
    }

    private fun buildMenu(showStores: Boolean) {
        // The store locations entry depends on both a non-empty lookup result and API 23+, the
        // same API check openPage applies to TAG_LOCATIONS.
        val items = if (showStores && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            arrayOf(
                HelpItemsFragment.HelpItem(resources.getString(R.string.about_valnodor),"TAG_ABOUT_US"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.delivery),"TAG_DELIVERY"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.faq),"TAG_FAQ"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.contact_us),"TAG_CONTACT"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.store_locations),"TAG_LOCATIONS"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.terms_of_use),"TAG_TERMS"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.privacy_policy),"TAG_PRIVACY"))
        } else {
            arrayOf(
                HelpItemsFragment.HelpItem(resources.getString(R.string.about_valnodor),"TAG_ABOUT_US"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.delivery),"TAG_DELIVERY"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.faq),"TAG_FAQ"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.contact_us),"TAG_CONTACT"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.terms_of_use),"TAG_TERMS"),
                HelpItemsFragment.HelpItem(resources.getString(R.string.privacy_policy),"TAG_PRIVACY"))
        }
        menu = HelpItemsFragment.newInstance(*items)
        // When a start destination is given the menu is never pushed, so the opened page is the
        // only back stack entry and popping it finishes the activity.
        val startDestination = intent.getStringExtra("ARG_DESTINATION")
        if (startDestination.isNullOrEmpty()) {
            showDefaultFragment()
        } else {
            openPage(startDestination)
        }
    }

    /**
     * Returns the commit id, or null when the menu was not built; the entry is named with the
     * default help title so the toolbar shows that title while the menu is on top.
     */
    private fun showDefaultFragment(): Int? = menu?.let {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(getString(R.string.need_help))
            .replace(binding.frameHelp.id, it)
            .commitAllowingStateLoss()
    }

    private fun openStoreLocations() {
        val intent = Intent(this, StoreLocationsActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing StoreLocationsActivity in the task forward
        // instead of stacking a second instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * These actions run when their tag is opened and push no fragment.
     */
    abstract fun callPhone()
    abstract fun openDelivery()
    abstract fun openEmailCorporate()
    abstract fun openEmailPartners()
    abstract fun openFacebook()
    abstract fun openInstagram()
    abstract fun openTwitter()
    protected abstract fun createContactFragment(): Fragment
    protected abstract fun createTermsFragment(): Fragment

    /**
     * Unknown tags fall through the when and do nothing. Headers are rebuilt on every call, so a
     * page opened after sign-in picks up the current token.
     */
    fun openPage(destination: String) {
        var fragment: Fragment? = null
        var title = ""

        val headers = buildHeaders(this)
        when (destination) {
            "TAG_PRIVACY" -> {
                fragment = HelpFragment2.newInstance("${baseUrl}footer_page?page_type=privacy_policy", "Privacy Policy", headers)
                title = getString(R.string.privacy_policy)
            }

            "TAG_ABOUT_US" -> {
                fragment = HelpFragment2.newInstance("${baseUrl}footer_page?page_type=about_us", "About Valnodor", headers)
                title = getString(R.string.about_valnodor)
            }

            "TAG_TERMS" -> {
                fragment = createTermsFragment()
                title = getString(R.string.terms_of_use)
            }

            "TAG_TWITTER" -> openTwitter()
            "TAG_LOCATIONS" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                // Below API 23 this tag is ignored.
                openStoreLocations()

            "TAG_EMAIL_CORPORATE" -> openEmailCorporate()
            "TAG_GENERAL" -> {
                fragment = HelpFragment2.newInstance(baseUrl + "tncs?section=general", "Help", headers)
                title = getString(R.string.general)
            }

            "TAG_CUSTOMER_SERVICE" -> {
                // Uses the site base rather than the language-region baseUrl, so this page is not
                // localized through the path.
                fragment = HelpFragment2.newInstance(SiteUrls.getBaseUrlOrNull() + "contact-us?platform=mobileapp_android", "Contact Us", headers)
                title = getString(R.string.customer_service)
            }

            "TAG_FAQ" -> startActivity(Intent(this, FAQActivity::class.java))
            "TAG_INSTAGRAM" -> openInstagram()
            "TAG_EMAIL_PARTNERS" -> openEmailPartners()
            "TAG_CONTACT" -> {
                fragment = createContactFragment()
                title = resources.getString(R.string.contact_us)
            }

            "TAG_LIVE_CHAT" -> BaseChatActivity.launch(this)

            "TAG_BEAUTY_PASS" -> {
                fragment = HelpFragment2.newInstance(baseUrl + "tncs?section=beauty_pass", "Help", headers)
                title = getString(R.string.txt_beauty_pass)
            }

            "TAG_LEGAL" -> {
                fragment = HelpFragment2.newInstance(baseUrl + "tncs?section=legal_terms", "Help", headers)
                title = getString(R.string.legal_terms)
            }

            "TAG_FACEBOOK" -> openFacebook()
            "TAG_PROMOTIONS" -> {
                fragment = HelpFragment2.newInstance(baseUrl + "tncs?section=promotions", "Help", headers)
                title = getString(R.string.promotions)
            }

            "TAG_PHONE" -> callPhone()
            "TAG_DELIVERY" -> openDelivery()
        }

        // Only tags that produce a fragment reach this point; the title becomes the back stack
        // entry name that onBackStackChanged shows. add keeps the menu in the container
        // underneath, and commitAllowingStateLoss lets the commit happen even after state was
        // saved, at the cost of losing it on restore.
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .add(binding.frameHelp.id, fragment, destination)
                .addToBackStack(title)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Opens the URL in a Custom Tab with the primary app color on the toolbar and white for the
     * secondary toolbar, showing the page title.
     */
    protected fun openUrlInBrowser(url: String) {
        val toolbarParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setSecondaryToolbarColor(Color.WHITE)
            .build()

        val customTabIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(toolbarParams)
                .setShowTitle(true)
                .build()

        customTabIntent.launchUrl(this, Uri.parse(url))
    }

    protected fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }

        // Starts only if some app can handle the mailto intent; otherwise nothing happens, which
        // avoids ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Empty or null entry names fall back to the default help title. Reaching zero entries ends
     * the activity, so popping the root page closes the help screen.
     */
    override fun onBackStackChanged() {
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(count - 1)
            val title = entry.name
            if (title.isNullOrEmpty()) {
                setToolbarTitleRes(R.string.need_help)
            } else {
                setToolbarTitle(title)
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitleRes(R.string.need_help)
        initBaseUrl()

        supportFragmentManager.addOnBackStackChangedListener(this)

        // A fragment already in the container means the fragment manager restored state after
        // recreation; loading again would push a second menu.
        if (supportFragmentManager.findFragmentById(binding.frameHelp.id) != null) return
        showProgressDialog(true)
        // Both callbacks check isFinishing so that no fragment is committed after the user has
        // left, and an error is handled like an empty result: the menu is built without store
        // locations.
        StoreLocationLoader(this).loadStoreLocations("", object : StoreLocationLoader.StoreLocationCallback {
            override fun onStoreLocations(results: List<StoreLocation>?) {
                if (!isFinishing) {
                    showProgressDialog(false)
                    buildMenu(!results.isNullOrEmpty())
                }
            }

            override fun onError(message: String) {
                if (!isFinishing) {
                    showProgressDialog(false)
                    buildMenu(false)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up pops one fragment when the back stack has entries; if nothing was popped, the default
        // handling runs.
        if (item.itemId == android.R.id.home && supportFragmentManager.backStackEntryCount > 0) {
            val handled = supportFragmentManager.popBackStackImmediate()
            if (handled) {
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
