/*
 * Orders Brand objects by name with locale-aware collation built from the session's language and
 * country codes, for sorting brand lists.
 */
package app.brands

import android.text.TextUtils
import app.common.SessionPrefs
import com.valnodor.digital.network.models.Brand
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class BrandNameComparator : Comparator<Brand> {
    /**
     * Compares brands by name with a primary-strength collator for the session's locale,
     * falling back to [Locale.US]. Returns 0 when the comparison fails.
     */
    override fun compare(o1: Brand?, o2: Brand?): Int {
        val countryCode: String? = SessionPrefs.getCountryCode()
        val languageCode = SessionPrefs.getLanguageCode()
        val locale: Locale
        // Both codes must be non-empty; with only one of them set, Locale.US is used.
        locale = if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
            Locale(languageCode, countryCode)
        } else {
            Locale.US
        }
        val instance = Collator.getInstance(locale)
        // Primary strength ignores differences of case and accents, so "Apple" and "apple" compare
        // as 0.
        instance.strength = Collator.PRIMARY
        var compare = 0
        try {
            val name1 = o1?.name
            val name2 = o2?.name
            compare = when {
                // A brand or name that is null sorts before any named brand.
                name1 == null && name2 == null -> 0
                name1 == null -> -1
                name2 == null -> 1
                else -> instance.compare(name1, name2)
            }
        } catch (ignore: Exception) {
        }
        return compare
    }
}
