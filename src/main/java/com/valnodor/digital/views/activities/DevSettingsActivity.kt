/*
 * Developer settings screen that edits the server domain and basic-auth credentials held in the
 * preference screen's shared preferences, and restarts the app when the user backs out.
 * SettingsFragment loads the preference XML and shows each stored value as its entry's summary. It
 * keeps those summaries current through a change listener that is active only between onResume and
 * onPause. Leaving the activity clears the session, the login analytics attribute, the search
 * cache and the Reservoir cache, then relaunches the launcher activity and ends the current
 * process.
 */
package com.valnodor.digital.views.activities

import analytics.AnalyticsTracker
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.anupcowkur.reservoir.Reservoir
import com.valnodor.digital.R
import logging.Logger
import app.search.cache.SearchRealmManager
import app.session.UserSession
import app.common.SessionPrefs
import kotlin.system.exitProcess

class DevSettingsActivity : AppCompatActivity() {

    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * Assigned in onCreatePreferences, which runs before onResume, so it is set by the time
         * the listener is registered.
         */
        private lateinit var sharedPref: SharedPreferences

        // Held in a field so the same instance is registered and unregistered
        private val preferenceListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                updateSummary(sharedPreferences, key)
            }

        private fun updateSummary(sharedPreferences: SharedPreferences, key: String) {
            // Only the three edited keys refresh a summary; other keys are ignored, and a removed
            // value shows as an empty summary.
            when (key) {
                "pref_domain", "pref_ba_username", "pref_ba_password" -> {
                    val value = sharedPreferences.getString(key, "")
                    findPreference<Preference>(key)?.run {
                        summary = value
                    }
                }
            }
        }

        override fun onPause() {
            super.onPause()
            sharedPref.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        }

        override fun onResume() {
            super.onResume()
            sharedPref.registerOnSharedPreferenceChangeListener(preferenceListener)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.preferences)

            sharedPref = preferenceScreen.sharedPreferences

            val domainPref = findPreference<Preference>("pref_domain")
            val usernamePref = findPreference<Preference>("pref_ba_username")
            val passwordPref = findPreference<Preference>("pref_ba_password")
            val domain = sharedPref.getString("pref_domain", "")
            val baUsername = sharedPref.getString("pref_ba_username", "")
            val baPassword = sharedPref.getString("pref_ba_password", "")

            Logger.debug("Dev pref: domain is $domain")
            Logger.debug("Dev pref: ba username is $baUsername")
            Logger.debug("Dev pref: ba password is " + if (baPassword.isNullOrEmpty()) "empty" else "set")

            domainPref?.run {
                summary = domain
            }

            usernamePref?.run {
                summary = baUsername
            }

            passwordPref?.run {
                summary = baPassword
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, SettingsFragment())
            .commit()
    }


    override fun onBackPressed() {
        UserSession.resetSession(this)
        AnalyticsTracker.clearLoginAttribute(this)
        SearchRealmManager.refreshAll()
        // A failing cache clear is logged but does not stop the restart.
        runCatching {
            Reservoir.clear()
        }.onFailure {
            Logger.error(it, "")
        }
        restartApp()
    }

    private fun restartApp() {
        val pm = packageManager
        val intent = pm.getLaunchIntentForPackage(packageName)
        val componentName = intent?.component
        // Builds an explicit intent to the package's launch component and marks the restart both
        // as an extra and in SessionPrefs.
        val restartIntent = Intent()
        restartIntent.component = componentName
        restartIntent.putExtra("app_restarting", true)
        SessionPrefs.putBoolean("app_restarting", true)
        startActivity(restartIntent)
        // Ends the process right after the start request, so the launcher activity comes up
        // without this process's in-memory state.
        exitProcess(0)
    }
}
