/*
 * Turns the country code stored in SessionPrefs into the regional shop's bare domain, its www
 * host, or an https base URL. The domain and host lookups compare against the same eight locale
 * countries. They differ only on an empty or unknown code: the domain falls back to the Singapore
 * site, while the host returns null. The two base-URL methods wrap the host, one defaulting to the
 * Singapore host and one returning null.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import static locale.LocaleConstants.auLocale;
import static locale.LocaleConstants.hkLocale;
import static locale.LocaleConstants.idLocale;
import static locale.LocaleConstants.myLocale;
import static locale.LocaleConstants.nzLocale;
import static locale.LocaleConstants.phLocale;
import static locale.LocaleConstants.sgLocale;
import static locale.LocaleConstants.thLocale;

public class SiteUrls {

    public static String getCountryDomain() {
        String siteDomain = "shop-singapore.example";

        String countryCode = SessionPrefs.getCountryCode();
        // equals is case-sensitive, so this relies on setCountryCode storing upper case, which
        // matches Locale.getCountry.
        if (!TextUtils.isEmpty(countryCode)) {
            if (countryCode.equals(auLocale.getCountry())) {
                siteDomain = "shop-australia.example";
            } else if (countryCode.equals(sgLocale.getCountry())) {
                siteDomain = "shop-singapore.example";
            } else if (countryCode.equals(hkLocale.getCountry())) {
                siteDomain = "shop-hongkong.example";
            } else if (countryCode.equals(idLocale.getCountry())) {
                siteDomain = "shop-indonesia.example";
            } else if (countryCode.equals(myLocale.getCountry())) {
                siteDomain = "shop-malaysia.example";
            } else if (countryCode.equals(nzLocale.getCountry())) {
                siteDomain = "shop-newzealand.example";
            } else if (countryCode.equals(phLocale.getCountry())) {
                siteDomain = "shop-philippines.example";
            } else if (countryCode.equals(thLocale.getCountry())) {
                siteDomain = "shop-thailand.example";
            }
        }

        return siteDomain;
    }

    public static String getCountryHost() {
        // Stays null when the code is empty or matches none of the listed locales.
        String countryHost = null;
        String countryCode = SessionPrefs.getCountryCode();
        if(!TextUtils.isEmpty(countryCode)) {
            if (countryCode.equals(auLocale.getCountry())) {
                countryHost = "www.shop-australia.example";
            } else if (countryCode.equals(sgLocale.getCountry())) {
                countryHost = "www.shop-singapore.example";
            } else if (countryCode.equals(hkLocale.getCountry())) {
                countryHost = "www.shop-hongkong.example";
            } else if (countryCode.equals(idLocale.getCountry())) {
                countryHost = "www.shop-indonesia.example";
            } else if (countryCode.equals(myLocale.getCountry())) {
                countryHost = "www.shop-malaysia.example";
            } else if (countryCode.equals(nzLocale.getCountry())) {
                countryHost = "www.shop-newzealand.example";
            } else if (countryCode.equals(phLocale.getCountry())) {
                countryHost = "www.shop-philippines.example";
            } else if (countryCode.equals(thLocale.getCountry())) {
                countryHost = "www.shop-thailand.example";
            }
        }
        return countryHost;
    }

    public static String getBaseUrl(Context context) {
        return String.format("https://%s/", !TextUtils.isEmpty(getCountryHost()) ? getCountryHost() : "www.shop-singapore.example");
    }

    public static String getBaseUrlOrNull() {
        // Returns null when no host resolves, so callers can detect an unset or unsupported
        // country.
        return !TextUtils.isEmpty(getCountryHost()) ?
                String.format("https://%s/", getCountryHost()) :
                null;
    }
}
