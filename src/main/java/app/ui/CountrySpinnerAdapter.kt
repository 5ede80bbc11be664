/*
 * Country spinner whose names map to codes by index in MyCountry.COUNTRIES_CODES, so a name and
 * code match only when the list follows that table's order.
 */
package app.ui

import android.content.Context
import app.common.SessionPrefs
import app.layout.ChoiceAdapter
import com.valnodor.digital.network.models.MyCountry

class CountrySpinnerAdapter(context: Context, countries: MutableList<String>) : ChoiceAdapter(context, countries) {
    fun getSelectedCountryName(): String? {
        return getItem(selectedPosition)
    }

    fun getSelectedCountryCode(): String? {
        return MyCountry.COUNTRIES_CODES[selectedPosition]
    }

    fun isCountryChanged(): Boolean {
        val countryCode = SessionPrefs.getCountryCode()
        // A missing or empty stored code counts as changed; otherwise the codes are compared.
        return countryCode.isNullOrEmpty() || countryCode != getSelectedCountryCode()
    }
}
