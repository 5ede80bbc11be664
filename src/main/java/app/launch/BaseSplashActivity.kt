/*
 * Splash screen that counts sessions, sets analytics user attributes and then routes to
 * onboarding, the privacy-update screen or home. onCreate reads any "applink" extra into deepLink
 * and starts a 3000 ms timer that calls routeNextScreen. onStart either fetches a deferred app
 * link, whose callback may replace deepLink and apply its query parameters, or routes at once. The
 * fetch callback does not route, so a deferred link reaches home only if it arrives before the
 * timer fires. The LocaleHandler companion turns "lang-COUNTRY" strings into stored language and
 * country codes.
 */
package app.launch

import analytics.AnalyticsTracker
import analytics.TrackingIdProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.ActivityUtils
import app.common.CrashLog
import app.common.SessionPrefs
import app.data.IdentifyTracker
import app.weldevex.DyManager
import app.session.UserSession
import com.facebook.applinks.AppLinkData
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.views.activities.OnboardingActivity
import com.valnodor.digital.views.activities.PrivacyPolicyUpdatedActivity
import deltax.tracking.TrackerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

abstract class BaseSplashActivity : AppCompatActivity() {
    private var userToken: String? = null
    private var firstRun: Boolean = true

    /**
     * Main-thread scope for the routing delay; it is cancelled in onDestroy so routing cannot run
     * after the activity is destroyed.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    protected var deepLink: String? = null

    private fun openHome() {
        TrackerRegistry.setDefaultTracker(TrackingIdProvider.getTrackingId())

        // open home screen
        val intent = Intent().setClassName(this, "com.valnodor.digital.views.home.HomeActivity")
        // CLEAR_TASK with NEW_TASK removes the task's existing activities, so home becomes its
        // only root and keeps deepLink under ARG_DEEPLINK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ARG_DEEPLINK", deepLink)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    private fun routeNextScreen() {
        // The timer and onStart can both call this method, but firstRun lets only the first call
        // act. A later onStart after returning to this screen does nothing.
        if (!isFinishing && firstRun) {
            firstRun = false
            // The country code is read again because handleLocale may have stored one since
            // onCreate.
            userToken = SessionPrefs.getCountryCode()
            if (userToken.isNullOrEmpty()) {
                openOnboarding()
            } else if (!SessionPrefs.getBoolean("SP_USER_AGREED_PRIVACY", false) &&
                SessionPrefs.hasAuthToken()
            ) {
                openPrivacyPolicy()
            } else {
                // When the splash sits on top of an existing task with no link to open, it only
                // finishes, so the activities already in that task stay in front.
                if (isTaskRoot || !deepLink.isNullOrEmpty()) {
                    openHome()
                } else {
                    finish()
                }
            }
        }
    }

    private fun openPrivacyPolicy() {
        startActivity(Intent(this, PrivacyPolicyUpdatedActivity::class.java))
        finish()
    }

    private fun openOnboarding() {
        OnboardingActivity.launch(this, null, null)
        finish()
    }

    /**
     * Handle Facebook deferred deep link
     */
    private fun handleDeferredDeepLink(appLinkData: AppLinkData) {
        AnalyticsTracker.trackLogDebug(this, "handleFacebookDeferredDeepLink")

        val link = appLinkData.targetUri?.toString()
        // An empty target keeps any deepLink taken from the "applink" extra, and that link is
        // still parsed below.
        if (!link.isNullOrEmpty()) {
            deepLink = link
            AnalyticsTracker.trackLogDebug(this, "Facebook deep link is $link")
        }

        deepLink?.let { deepLinkUrl ->
            val parsedUrl = Uri.parse(deepLinkUrl)
            val params = parsedUrl.queryParameterNames
            val paramsMap = HashMap<String, String>()

            for (paramsName in params) {
                paramsMap.put(paramsName, parsedUrl.getQueryParameter(paramsName)!!)
            }

            applyDeepLinkParams(paramsMap)
        }
    }



    private fun readAppLinkExtra() {
        if (intent.hasExtra("applink")) {
            deepLink = intent.getStringExtra("applink")
        }
    }

    private fun fetchDeferredDeepLink() {
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            AnalyticsTracker.trackLog(this, "onDeferredAppLinkDataFetched", "")
            if (appLinkData != null) {
                handleDeferredDeepLink(appLinkData)
            }
        }
    }

    /**
     * The two runCatching blocks are independent, so an exception in the locale part does not skip
     * the "cn" part. If deepLink is null, the !! throws inside the first block, which skips
     * handleLocale.
     */
    protected fun applyDeepLinkParams(map: Map<String, String>) {
        runCatching {
            val locale = map["sd_locale"]
            if (locale != null) {
                AnalyticsTracker.trackDeepLink(this, deepLink!!, locale, map)
                LocaleHandler.handleLocale(this, locale)
            }
        }
        runCatching {
            if (map.containsKey("cn")) {
                val cn = map["cn"]
                // The "cn" value, which may be null, goes both to trackCampaignName and to
                // IdentifyTracker.identify.
                AnalyticsTracker.trackCampaignName(this, cn)

                val identifyTracker = IdentifyTracker(this)
                identifyTracker.identify(cn)
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DyManager.init(application)
        userToken = SessionPrefs.getCountryCode()
        readAppLinkExtra()
        //start count session
        var sessionCount = SessionPrefs.getSessionCount()

        //do stuff once at first install
        if (sessionCount == 0) {
            // A stored count of 0 means first launch. The install is tracked, then the count is
            // stored as 1, and later launches only increment it.
            AnalyticsTracker.trackAppInstalled(this)
        }
        sessionCount++
        SessionPrefs.setSessionCount(sessionCount)
        val isLoggedIn: Boolean = SessionPrefs.hasAuthToken()
        AnalyticsTracker.setLoggedInAttribute(this, isLoggedIn)
        AnalyticsTracker.setUserProfile(this)

        // Track push-notification status.
        AnalyticsTracker.setPushSubscription(
            this,
            UserSession.isPromotionsNotificationEnabled() ||
                UserSession.isShippingNotificationEnabled()
        )

        scope.launch {
            delay(3000)
            routeNextScreen()
        }
    }

    override fun onResume() {
        super.onResume()

        CrashLog.logMessage("User sees the splash screen.")

        // Track the initial Splash screen.
        val properties = HashMap<String, String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val referrer = referrer.toString()
            if (referrer.startsWith("android-app://com.android.vending", true)) {
                properties["referrer"] = referrer
            }
        }

        AnalyticsTracker.trackScreenView(this, "Start Screen", properties)
    }

    override fun onStart() {
        super.onStart()
        if (ActivityUtils.shouldFetchDeferredLink(this)) {
            fetchDeferredDeepLink()
        } else {
            routeNextScreen()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object LocaleHandler {

        fun handleLocale(context: Context, localeStr: String) {
            AnalyticsTracker.trackLogDebug(context, "handleLocale - $localeStr")

            val prevLang = SessionPrefs.getLanguageCode()
            val prevCountry = SessionPrefs.getCountryCode()
            // Only acts when a language or country is already stored, so a device with neither
            // keeps going to onboarding.
            if (!prevLang.isNullOrEmpty() || !prevCountry.isNullOrEmpty()) {
                if (localeStr.isNotEmpty()) {
                    // only assign if we are able to get country code and language code
                    if (localeStr.indexOf("-") > 0) {
                        val params = localeStr.split("-")
                        if (params.size == 2) {
                            val countryCode = if (params[1].isNotEmpty()) params[1].uppercase(Locale.US) else "SG"
                            SessionPrefs.setCountryCode(countryCode)
                            val languageCode = if (params[0].isNotEmpty()) {
                                params[0]
                            } else {
                                "en"
                            }
                            SessionPrefs.setLanguageCode(languageCode)

                            MyApp.applyLocale()
                        }
                    }
                }
            }

        }
    }



}
