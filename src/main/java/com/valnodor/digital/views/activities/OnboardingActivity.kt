/*
 * Chooses the country and language on first launch and then hands off to the home screen. When
 * SessionPrefs already holds a locale tag, onCreate skips the UI and forwards any deep link and
 * referrer straight to HomeActivity. Otherwise detectLocale seeds countryCode and languageCode
 * from the device locale, setupCountryDialog builds the country picker around that code, and
 * updateLanguageSelection forces the language each country allows. The two code fields are the
 * shared state: both dialogs' click handlers rewrite them, and confirmSelection stores them, sets
 * the currency and analytics, then starts HomeActivity and finishes.
 */
package com.valnodor.digital.views.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.layout.ChoiceAdapter
import analytics.AnalyticsTracker
import app.res2.DeepLinkActivity
import com.appsflyer.AppsFlyerLib
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.MyCountry
import app.common.CrashLog
import app.common.ImageLoader
import app.common.SessionPrefs
import app.databinding.ActivityOnboardingBinding
import app.weldevex.DyManager
import locale.LocaleConstants
import app.session.UserSession
import java.util.Currency
import java.util.Locale

class OnboardingActivity : DeepLinkActivity() {
    /**
     * Read from the launching intent and forwarded by startHomeActivity as extras, but only when
     * non-empty.
     */
    private var deepLink: String? = null
    private var referrer: String? = null

    private lateinit var binding: ActivityOnboardingBinding
    private var countryDialog: AlertDialog? = null
    /**
     * The current selection: these start empty, are seeded by detectLocale and are changed by the
     * dialogs until confirmSelection stores them.
     */
    private var countryCode = ""
    private var languageCode = ""
    /**
     * Parallel arrays filled by showLanguageDialog, where the name at a position belongs to the
     * code at the same position.
     */
    private var languageNames: Array<String> = arrayOf()
    private var languageCodes: Array<String> = arrayOf()

    private var languageAdapter: ChoiceAdapter? = null
    private var countryAdapter: ChoiceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-empty stored locale tag means onboarding has run before. No layout is inflated,
        // binding stays uninitialised, and the activity finishes at once through
        // startHomeActivity.
        val localeTag = SessionPrefs.getLocaleTag()
        if (!localeTag.isNullOrEmpty()) {
            deepLink = intent.getStringExtra("ARG_DEEPLINK")
            referrer = intent.getStringExtra("ARG_REFERRER")
            startHomeActivity()
            return
        }

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("ARG_DEEPLINK")) {
            deepLink = intent.getStringExtra("ARG_DEEPLINK")
        }
        if (intent.hasExtra("ARG_REFERRER")) {
            referrer = intent.getStringExtra("ARG_REFERRER")
        }

        // Load the onboarding image
        ImageLoader.getInstance().loadResource(R.drawable.bg_onboarding, binding.imageOnboarding)

        // Detect and set the default locale
        detectLocale()
        // Order matters here. detectLocale must set countryCode before setupCountryDialog looks up
        // its index, and updateLanguageSelection runs last so its per-country language overrides
        // the one detected from the device.
        setupClickListeners()
        hideKeyboard()
        setupCountryDialog()
        updateLanguageSelection()
    }

    override fun onResume() {
        // Assigned before super.onResume() so the value is already set when the base class's
        // onResume runs.
        screenName = "MyCountry Selection"
        super.onResume()
    }

    private fun detectLocale() {
        // From API level N the first entry of the configuration's locale list is used; older
        // versions only expose the single configuration locale.
        val locale = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> resources.configuration.locales[0]
            else -> resources.configuration.locale
        }
        var country = locale?.getDisplayCountry(Locale.US)
        countryCode = locale?.country ?: ""
        var language = locale?.getDisplayLanguage(Locale.US)
        languageCode = locale?.language ?: ""

        // A device country outside MyCountry.COUNTRIES_CODES is replaced by sgLocale's country,
        // together with its display name.
        if (countryCode !in MyCountry.COUNTRIES_CODES) {
            country = LocaleConstants.sgLocale.getDisplayCountry(Locale.US)
            countryCode = LocaleConstants.sgLocale.country
        }

        // Only the id and th languages are kept; any other device language becomes sgLocale's
        // language with the label English.
        if (languageCode != LocaleConstants.idLocale.language && languageCode != LocaleConstants.thLocale.language) {
            languageCode = LocaleConstants.sgLocale.language
            language = "English"
        }

        // For the hk country only the two labels change here; languageCode is set afterwards by
        // updateLanguageSelection.
        if (countryCode == LocaleConstants.hkLocale.country) {
            country = "Hong Kong SAR"
            language = "繁體中文" // "Traditional Chinese"
        }

        if (languageCode == LocaleConstants.idLocale.language) {
            language = "Bahasa Indonesia"
        }

        binding.buttonCountry.text = country
        binding.btnLang.text = language
        // Each notification preference keeps its stored value when its key exists and is otherwise
        // written as enabled, so both preferences are explicitly set after this runs.
        UserSession.setPromotionsNotification(this, if (SessionPrefs.contains("SP_NOTIFICATION_PROMOTIONS")) UserSession.isPromotionsNotificationEnabled() else true)
        UserSession.setShippingNotification(this, if (SessionPrefs.contains("SP_NOTIFICATION_SHIPPING")) UserSession.isShippingNotificationEnabled() else true)
    }

    private fun setupClickListeners() {
        binding.buttonCountry.setOnClickListener { showCountryDialog() }
        binding.btnLang.setOnClickListener { onLanguageClick() }
        binding.btnNext.setOnClickListener { onNextClick() }
    }

    private fun showCountryDialog() {
        // Does nothing while setupCountryDialog has not yet built the dialog.
        countryDialog?.let {
            it.show()
            CrashLog.logMessage("User is shown the country selection dialog.")
        }
    }

    private fun onLanguageClick() {
        showLanguageDialog()
    }

    private fun onNextClick() {
        CrashLog.logMessage("User clicks Next. Confirms country & language: $countryCode, $languageCode")
        confirmSelection()
    }

    private fun updateLanguageSelection() {
        // Each of the three countries fixes its language and shows the language button, while
        // every other country is forced to English with the button hidden. As a result, choosing a
        // new country discards an earlier language choice: for example, picking the id country
        // sets languageCode to "id" whatever was selected before.
        when (countryCode) {
            LocaleConstants.thLocale.country -> {
                languageCode = LocaleConstants.thLocale.language
                binding.btnLang.text = "ไทย" // "Thai"
                binding.LayoutBtnLang.visibility = View.VISIBLE
            }
            LocaleConstants.idLocale.country -> {
                languageCode = "id" // Enforce Indonesian language
                binding.btnLang.text = "Bahasa Indonesia"
                binding.LayoutBtnLang.visibility = View.VISIBLE
            }
            LocaleConstants.hkLocale.country -> {
                languageCode = LocaleConstants.hkLocale.language
                binding.btnLang.text = "繁體中文" // "Traditional Chinese"
                binding.LayoutBtnLang.visibility = View.VISIBLE
            }
            else -> {
                languageCode = "en" // Default to English
                binding.btnLang.text = "English"
                binding.LayoutBtnLang.visibility = View.GONE
            }
        }
    }

    private fun setupCountryDialog() {
        // indexOf returns -1 for a code that is not in the list, and coerceAtLeast(0) turns that
        // into the first entry.
        val selectedIndex = MyCountry.COUNTRIES_CODES.indexOf(countryCode).coerceAtLeast(0)
        countryAdapter = ChoiceAdapter(this, MyCountry.COUNTRIES_NAMES).apply {
            setSelectedPosition(selectedIndex)
        }

        countryDialog = AlertDialog.Builder(this)
            .setSingleChoiceItems(countryAdapter, selectedIndex) { dialog, which ->
                onCountrySelected(dialog, which)
            }.create()
    }

    private fun onCountrySelected(dlg: DialogInterface, whichButton: Int) {
        countryAdapter?.setSelectedPosition(whichButton)
        // whichButton indexes both COUNTRIES_NAMES and COUNTRIES_CODES, so the two lists must stay
        // aligned.
        val selCountryName = MyCountry.COUNTRIES_NAMES[whichButton]
        binding.buttonCountry.text = selCountryName
        countryCode = MyCountry.COUNTRIES_CODES[whichButton]
        updateLanguageSelection()
        dlg.dismiss()
    }

    private fun showLanguageDialog() {
        val selectedCountryName = binding.buttonCountry.text.toString()
        val builder = AlertDialog.Builder(this)

        // Matches on the button's visible text. That text must equal the US-English display name
        // set by detectLocale or onCountrySelected, or the literal "Hong Kong SAR". For any other
        // text the arrays keep whatever they held before.
        when (selectedCountryName) {
            LocaleConstants.thLocale.getDisplayCountry(Locale.US) -> {
                languageNames = LocaleConstants.thaiLanguageNames
                languageCodes = LocaleConstants.thaiLanguageCodes
            }
            LocaleConstants.idLocale.getDisplayCountry(Locale.US) -> {
                languageNames = LocaleConstants.indonesianLanguageNames
                languageCodes = LocaleConstants.indonesianLanguageCodes
            }
            "Hong Kong SAR" -> {
                languageNames = LocaleConstants.chineseLanguageNames
                languageCodes = LocaleConstants.chineseLanguageCodes
            }
        }

        // With the initial empty arrays no dialog opens. The preselected row is the current
        // languageCode, or the first row when that code is not in languageCodes.
        if (languageCodes.isNotEmpty()) {
            val selIndex = languageCodes.indexOf(languageCode).coerceAtLeast(0)
            languageAdapter = ChoiceAdapter(this, languageNames.toList()).apply {
                setSelectedPosition(selIndex)
            }
            builder.setSingleChoiceItems(languageAdapter, selIndex) { dialog, which ->
                onLanguageSelected(dialog, which)
            }
            builder.create().show()
            CrashLog.logMessage("User is shown the language selection dialog.")
        }
    }

    private fun onLanguageSelected(dlg: DialogInterface, whichButton: Int) {
        languageAdapter?.setSelectedPosition(whichButton)
        // Reading the same position from both arrays keeps the chosen label and code paired.
        val selLanguage = languageNames[whichButton]
        binding.btnLang.text = selLanguage
        languageCode = languageCodes[whichButton]
        dlg.dismiss()
    }

    private fun confirmSelection() {
        // Both codes are stored first; MyApp.onLocaleChanged() is called only after that.
        SessionPrefs.setCountryCode(countryCode)
        SessionPrefs.setLanguageCode(languageCode)
        MyApp.onLocaleChanged()

        // Set currency code
        val locale = Locale(languageCode, countryCode)
        // The currency is looked up from the locale built from both codes; for example,
        // languageCode "th" and countryCode "TH" give the locale th_TH.
        val currentCurrency = Currency.getInstance(locale)
        AppsFlyerLib.getInstance().setCurrencyCode(currentCurrency.currencyCode)

        // The label joins language and country with a hyphen, so "th" and "TH" give "th-TH".
        // Nothing is sent if either code is empty.
        if (languageCode.isNotEmpty() && countryCode.isNotEmpty()) {
            AnalyticsTracker.trackCountrySelection(this, "$languageCode-$countryCode")
        }

        // Update language configuration
        val configuration = resources.configuration
        // The same locale is written into this activity's resource configuration before leaving.
        configuration.setLocale(locale)
        createConfigurationContext(configuration)

        startHomeActivity()
    }

    private fun startHomeActivity() {
        // HomeActivity is addressed by its class name string. FLAG_ACTIVITY_SINGLE_TOP reuses an
        // instance already at the top of the stack instead of creating another.
        DyManager.init(application)
        val homeIntent = Intent().setClassName(this, "com.valnodor.digital.views.home.HomeActivity").apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (!deepLink.isNullOrEmpty()) {
                putExtra("ARG_DEEPLINK", deepLink)
            }
            if (!referrer.isNullOrEmpty()) {
                putExtra("ARG_REFERRER", referrer)
            }
        }
        startActivity(homeIntent)
        // finish() removes onboarding from the back stack, so Back from the home screen does not
        // return here.
        finish()
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, deeplink: String?, referrer: String?) {
            val intent = Intent(activity, OnboardingActivity::class.java).apply {
                if (!deeplink.isNullOrEmpty()) {
                    putExtra("ARG_DEEPLINK", deeplink)
                }
                if (!referrer.isNullOrEmpty()) {
                    putExtra("ARG_REFERRER", referrer)
                }
            }
            activity.startActivity(intent)
            // Called right after startActivity so the fade animations replace the default
            // transition.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
