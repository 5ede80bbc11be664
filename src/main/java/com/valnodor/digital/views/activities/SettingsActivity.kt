/*
 * Fills in the country-dependent language choices for the settings screen and applies the user's
 * changes on save. setLanguageName and updateLanguage both rebuild pendingChange, a
 * CodedSpinnerAdapter that pairs language labels with codes: the first works from a country code,
 * the second from the US-English country display name. Only the id, th and hk countries offer more
 * than English. saveSettings asks countryAdapter and pendingChange whether they changed, resets
 * session data if either did, and then writes the new codes, notification preferences and push
 * subscription.
 */
package com.valnodor.digital.views.activities

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsTracker
import com.anupcowkur.reservoir.Reservoir
import app.common.SessionPrefs
import app.launch.AbstractSettingsActivity
import locale.LocaleConstants
import app.recentproducts.RecentProductsCache
import app.search.cache.SearchRealmManager
import app.session.UserSession
import app.ui.CodedSpinnerAdapter
import java.io.IOException
import java.util.Locale

/**
 * Implementation of the [SettingsActivity] class defines the
 * activity where the user is able to select their country and language
 */
class SettingsActivity : AbstractSettingsActivity() {
    override fun setLanguageName(countryCode: String?) {
        // Defaults for every country other than the three with their own lists: a single English
        // entry at index 0.
        var languages: Array<String> = arrayOf("English")
        var languageCodes: Array<String> = arrayOf("en")
        var languageIDx = 0
        if (!TextUtils.isEmpty(countryCode) &&
            (countryCode == LocaleConstants.idLocale.country ||
                    countryCode == LocaleConstants.thLocale.country ||
                    countryCode == LocaleConstants.hkLocale.country)
        ) {
            if (countryCode == LocaleConstants.thLocale.country) {
                languages = LocaleConstants.thaiLanguageNames
                languageCodes = LocaleConstants.thaiLanguageCodes
            } else if (countryCode == LocaleConstants.idLocale.country) {
                languages = LocaleConstants.indonesianLanguageNames
                languageCodes = LocaleConstants.indonesianLanguageCodes
            } else if (countryCode == LocaleConstants.hkLocale.country) {
                languages = LocaleConstants.chineseLanguageNames
                languageCodes = LocaleConstants.chineseLanguageCodes
            }
            // The saved language code picks the row; a code not in the list gives indexOf -1,
            // which is clamped to 0, the first entry. The language row is shown only for these
            // three countries.
            languageIDx = languageCodes.toList().indexOf(SessionPrefs.getLanguageCode()).coerceAtLeast(0)
            binding.linearLayoutLanguage.setVisibility(View.VISIBLE)
        } else {
            binding.linearLayoutLanguage.setVisibility(View.GONE)
        }

        setCountryCodeText(languages[languageIDx])
        // Labels and codes go in as parallel arrays, so the label at position N belongs to the
        // code at position N; the spread operator passes languageCodes as the vararg.
        pendingChange =
            CodedSpinnerAdapter(
                this@SettingsActivity,
                languages,
                *languageCodes
            )
        pendingChange?.setSelectedPosition(languageIDx)
    }

    /**
     * Updates the list of supported languages for the selected country
     * and shows the language selection dialog.
     *
     * @param countryName display name of the selected country
     */
    override fun updateLanguage(countryName: String?) {
        var languages: Array<String> = arrayOf("English")
        var languageCodes: Array<String> = arrayOf("en")

        // Matches on the US-English display name, or on the literal "Hong Kong SAR"; any other
        // name keeps the single English option.
        if (countryName == LocaleConstants.thLocale.getDisplayCountry(Locale.US)) {
            languages = LocaleConstants.thaiLanguageNames
            languageCodes = LocaleConstants.thaiLanguageCodes
        } else if (countryName == LocaleConstants.idLocale.getDisplayCountry(Locale.US)) {
            languages = LocaleConstants.indonesianLanguageNames
            languageCodes = LocaleConstants.indonesianLanguageCodes
        } else if (countryName == "Hong Kong SAR") {
            languages = LocaleConstants.chineseLanguageNames
            languageCodes = LocaleConstants.chineseLanguageCodes
        }

        val selLanguageIdx = languageCodes.toList().indexOf(SessionPrefs.getLanguageCode()).coerceAtLeast(0)
        pendingChange = CodedSpinnerAdapter(
            this,
            languages,
            *languageCodes
        )
        pendingChange?.setSelectedPosition(selLanguageIdx)

        val builder = AlertDialog.Builder(this)
        // Preselects the saved language, or the first row when the saved code is not in the list.
        builder.setSingleChoiceItems(pendingChange, selLanguageIdx, ::onLanguageDialogClick)
        builder.create().show()
    }

    private fun onLanguageDialogClick(di: DialogInterface, position: Int) {
        pendingChange?.setSelectedPosition(position)
        // Only the shown text changes here; the chosen code stays in pendingChange until
        // saveSettings reads it.
        setCountryCodeText(pendingChange?.getSelectedLabel())
        di.dismiss()
    }

    override fun saveSettings() {
        val selectedCountry = countryAdapter
        val selectedLanguage = pendingChange

        // A null adapter counts as no change.
        val isDifferentCountry = selectedCountry?.isCountryChanged() ?: false
        val isDifferentLanguange = selectedLanguage?.isValueChanged() ?: false
        if (isDifferentCountry || isDifferentLanguange) {
            // Reset the session when the country or language changes.
            UserSession.resetSession(this)
            AnalyticsTracker.clearLoginAttribute(this)
            SearchRealmManager.refreshAll()
            try {
                Reservoir.clear()
            } catch (ignored: IOException) {}
        }

        if (isDifferentLanguange) {
            // Falls back to sgLocale's language when pendingChange is null.
            SessionPrefs.setLanguageCode(
                selectedLanguage?.getSelectedCode() ?: LocaleConstants.sgLocale.language
            )
        }

        // Update the Notification values if changed
        if (UserSession.isPromotionsNotificationEnabled() != binding.switchNotificationPromotions.isChecked) {
            // Each preference is written only when its switch differs from the stored value.
            UserSession.setPromotionsNotification(
                this@SettingsActivity,
                binding.switchNotificationPromotions.isChecked
            )
        }
        if (UserSession.isShippingNotificationEnabled() != binding.switchNotificationShipping.isChecked) {
            UserSession.setShippingNotification(
                this@SettingsActivity,
                binding.switchNotificationShipping.isChecked
            )
        }

        // The push subscription is turned off only when both switches are off; either switch being
        // on keeps it on.
        if (!binding.switchNotificationPromotions.isChecked && !binding.switchNotificationShipping.isChecked) {
            AnalyticsTracker.setPushSubscription(this, false)
        } else {
            AnalyticsTracker.setPushSubscription(this, true)
        }

        // The country code is written last, after the session reset, with sgLocale's country as
        // the fallback for a null code.
        if (selectedCountry?.isCountryChanged() == true) {
            SessionPrefs.setCountryCode(
                selectedCountry.getSelectedCountryCode() ?: LocaleConstants.sgLocale.country
            )
        }

        // Recently viewed products are removed on every save, even when nothing changed.
        RecentProductsCache.removeSavedProducts()
    }
}
