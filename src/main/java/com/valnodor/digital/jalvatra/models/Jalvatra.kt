/*
 * Base model for Gson-parsed items that have an id, a name and a locally set point score. It also
 * holds a shared comparator that sorts by point first and then by name.
 */
package com.valnodor.digital.jalvatra.models

import android.text.TextUtils
import app.common.SessionPrefs
import com.google.gson.annotations.SerializedName
import java.text.Collator
import java.util.Locale

open class Jalvatra(@SerializedName(value = "id")
                var id: Int? = null,

                @SerializedName(value = "name")
                var name: String? = null
) {
    @SuppressWarnings("WeakerAccess")
    var point: Int = 0

    companion object {
        @JvmField
        var COMPARATOR = JalvatraComparator()
    }

    //compare the parent models
    class JalvatraComparator : Comparator<Jalvatra> {

        override fun compare(lhs: Jalvatra, rhs: Jalvatra): Int {
            // A higher point sorts first: points 5 and 3 give -1, which places the item with 5
            // ahead.
            return if (lhs.point > rhs.point) -1 else if (lhs.point < rhs.point) 1 else {

                // show locale-based alphabetical order
                val countryCode = SessionPrefs.getCountryCode()
                val languageCode = SessionPrefs.getLanguageCode()
                // The locale is rebuilt from the session prefs on every compare, so a change of
                // country or language affects the next sort.
                val locale = if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
                    Locale(languageCode, countryCode)
                } else {
                    // fall back to the Locale US
                    Locale.US
                }
                val collator = Collator.getInstance(locale)
                // PRIMARY strength ignores differences of case and accent, so names that differ
                // only in those ways compare as equal.
                collator.strength = Collator.PRIMARY
                collator.compare(lhs.name, rhs.name)
            }
        }
    }
}
