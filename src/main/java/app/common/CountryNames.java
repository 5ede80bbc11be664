/*
 * Helpers for display text about the supported countries. One joins two optional words with a
 * space. The other maps each country code from LocaleConstants to an English country name.
 */
package app.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static locale.LocaleConstants.auLocale;
import static locale.LocaleConstants.hkLocale;
import static locale.LocaleConstants.idLocale;
import static locale.LocaleConstants.myLocale;
import static locale.LocaleConstants.nzLocale;
import static locale.LocaleConstants.phLocale;
import static locale.LocaleConstants.sgLocale;
import static locale.LocaleConstants.thLocale;

public class CountryNames {
    /**
     * Null or empty parts are dropped, and a space is added only when both are present: ("New",
     * "Zealand") gives "New Zealand", (null, "Zealand") gives "Zealand", and (null, "") gives "".
     */
    public static String joinWithSpace(String left, String right) {
        String result = "";

        if (left != null && !left.isEmpty()) {
            result += left;
        }

        if (right != null && !right.isEmpty()) {
            if (result.length() > 0) {
                result += (" " + right);
            } else {
                result = right;
            }
        }

        return result;
    }



    /**
     * A new map is built on every call. Keys are the two-letter country codes from each locale,
     * and values are display names rendered in US English, so the result does not depend on the
     * device language.
     */
    public static Map<String, String> getCountryNames() {
        Map<String, String> countryNames = new HashMap<String, String>();

        countryNames.put(auLocale.getCountry(), auLocale.getDisplayCountry(Locale.US));
        // Hong Kong gets a fixed label instead of the name the locale would give.
        countryNames.put(hkLocale.getCountry(), "Hong Kong SAR");
        countryNames.put(idLocale.getCountry(), idLocale.getDisplayCountry(Locale.US));
        countryNames.put(myLocale.getCountry(), myLocale.getDisplayCountry(Locale.US));
        countryNames.put(nzLocale.getCountry(), nzLocale.getDisplayCountry(Locale.US));
        countryNames.put(phLocale.getCountry(), phLocale.getDisplayCountry(Locale.US));
        countryNames.put(sgLocale.getCountry(), sgLocale.getDisplayCountry(Locale.US));
        countryNames.put(thLocale.getCountry(), thLocale.getDisplayCountry(Locale.US));

        // The returned map cannot be changed, so callers cannot add or remove countries through
        // it.
        return  Collections.unmodifiableMap(countryNames);
    }
}
