package locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.AppContextHolder;

/** The country and locale codes the SDK sends to its servers; the device's until the app sets them. */
public final class Validator2 {
    private static final String KEY_COUNTRY = "COUNTRY_CODE";
    private static final String KEY_LOCALE = "LOCALE_CODE";

    private Validator2() {}

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("perfectlib_locale", Context.MODE_PRIVATE);
    }

    public static void setCountryCode(String countryCode) {
        prefs().edit().putString(KEY_COUNTRY, countryCode.toUpperCase(Locale.US)).apply();
    }

    public static String getCountryCode() {
        return prefs().getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    /** Adds the country code to a server call under the given name. */
    public static void appendParameter(core.ApiRequest request, String name) {
        request.addParameter(name, getCountryCode());
    }

    public static void setLocaleCode(String localeCode) {
        prefs().edit().putString(KEY_LOCALE, localeCode).apply();
    }

    public static String getLocaleCode() {
        Locale l = Locale.getDefault();
        return prefs().getString(KEY_LOCALE, l.getLanguage() + "_" + l.getCountry());
    }
}
