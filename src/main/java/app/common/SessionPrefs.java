/*
 * Persistent key-value store for the signed-in session, written as static methods over one
 * SharedPreferences file that init opens. The typed put methods write each change synchronously
 * with commit, and the getters return a default, an empty string or null when a key is absent.
 * Before init runs, every getter falls back to its default and every write is dropped, so init
 * must be called first for anything to persist. Higher-level accessors cover the user profile,
 * auth and cart tokens, country and language, loyalty tier and counters, and several alias methods
 * delegate to the same keys.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

import locale.LocaleConstants;

/**
 * Silences the lint warning about using commit instead of apply; every write here blocks the
 * calling thread until it is saved.
 */
@SuppressLint("ApplySharedPref")
public class SessionPrefs {

    /**
     * Shared by every method; it stays null until init, and each access checks it first.
     */
    private static SharedPreferences prefs;

    ////////////////////////////////////////////////////////////////////////////////
    // GETTER

    public static String getStringOr(String key, String defValue) {
        // The default covers both an absent key and a store that has not been initialized.
        return prefs != null ? prefs.getString(key, defValue) : defValue;
    }

    // ------------------------------------------------------------------------------
    public static int getNotificationCount() {
        return prefs != null ? prefs.getInt("SP_NOTIFICATION_COUNT", 0) : 0;
    }

    public static String getUserEmail() {
        return getStringOrEmpty("SP_USER_EMAIL");
    }

    public static String getUserFirstName() {
        return getStringOrEmpty("SP_USER_FIRST_NAME");
    }

    public static String getUserGender() {
        return getStringOrEmpty("SP_USER_GENDER");
    }

    public static String getUserIdentifier() {
        return !TextUtils.isEmpty(getUserCardNumber()) ?
                getUserCardNumber() :
                !TextUtils.isEmpty(getUserEmail()) ?
                        FormatUtils.md5Base64(getUserEmail()) : null;
    }

    public static String getUserLastName() {
        return getStringOrEmpty("SP_USER_LAST_NAME");
    }

    public static Boolean getHasBasicIntegrity() {
        // Tri-state: null when the key was never written or the store is uninitialized, otherwise
        // the stored flag. The true default is never reached because contains is checked first.
        return prefs != null && prefs.contains("SP_HAS_BASIC_INTEGRITY") ?
                prefs.getBoolean("SP_HAS_BASIC_INTEGRITY", true) : null;
    }

    public static boolean hasAuthToken() {
        // A missing key and an empty string both count as no token, so storing "" makes this
        // method and its aliases return false.
        return !TextUtils.isEmpty(getStringOrEmpty("SP_USER_AUTH_TOKEN"));
    }

    // ------------------------------------------------------------------------------
    public static void putBoolean(String key, boolean value) {
        if (prefs != null)
            prefs.edit().putBoolean(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putFloat(key, value);
            prefsEditor.commit();
        }
    }

    public static void putInt(String key, int value) {
        if (prefs != null)
            prefs.edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        if (prefs != null)
            prefs.edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(key, value);
            prefsEditor.commit();
        }
    }

    public static void remove(String key) {
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.remove(key);
            prefsEditor.commit();
        }
    }

    public static void removeCartToken() {
        remove("X-Cart-Token");
    }

    // ------------------------------------------------------------------------------
    public static void setAuthToken(String value) {
        putString("SP_USER_AUTH_TOKEN", value);
    }

    public static void setCartToken(String value) {
        // A null token removes the key instead of storing null, so getCartToken then falls back to
        // its null default.
        if (value != null) {
            putString("X-Cart-Token", value);
        } else {
            removeCartToken();
        }
    }

    public static void setHasBasicIntegrity(boolean value) {
        putBoolean("SP_HAS_BASIC_INTEGRITY", value);
    }

    public static void setCountryCode(String value) {
        // Throws if value is null. The code is stored upper-cased and the display name is looked
        // up with the same upper-cased key, so "sg" and "SG" store the same entries.
        putString("SP_COUNTRY_CODE", value.toUpperCase(Locale.US));
        putString("SP_COUNTRY_NAME", CountryNames.getCountryNames().get(value.toUpperCase(Locale.US)));
    }

    public static void setLanguageCode(String value) {
        putString("SP_LANG_CODE", value.toLowerCase(Locale.US));
        // Indonesian is chosen either by idLocale's language code or by the literal "id". Any code
        // that matches none of the three locales gets "English".
        putString("SP_LANG_NAME", value.equalsIgnoreCase(LocaleConstants.idLocale.getLanguage()) ||
                value.equalsIgnoreCase("id") ?
                "Bahasa Indonesia" :
                value.equalsIgnoreCase(LocaleConstants.thLocale.getLanguage()) ?
                        "ไทย" :
                        value.equalsIgnoreCase(LocaleConstants.hkLocale.getLanguage()) ?
                                "繁體中文" :
                                "English");
    }

    public static void setPurchaseCount(int value) {
        putInt("SP_PURCHASE_COUNT", value);
    }

    public static void setSessionCount(int value) {
        putInt("SP_SESSION_COUNT", value);
    }

    public static void setNotificationCount(int value) {
        putInt("SP_NOTIFICATION_COUNT", value);
    }

    public static void setUserEmail(String value) {
        // Lower-cased so that the hash in getUserIdentifier does not depend on how the email was
        // typed; throws on null.
        putString("SP_USER_EMAIL", value.toLowerCase(Locale.US));
    }

    ////////////////////////////////////////////////////////////////////////////////
    // INIT

    public static void init(Context context) {
        // Only the first context is used.
        if (prefs == null) {
            // The file is opened in private mode. Later calls keep this first instance, so no
            // second file is ever opened.
            prefs = context.getSharedPreferences("shop.example.prefs", Context.MODE_PRIVATE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // OTHERS

    public static void clearAll() {
        // Wipes every key, including tokens, country and language; afterwards the getters return
        // their defaults.
        SharedPreferences prefs = SessionPrefs.prefs;
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.commit();
        }
    }

    public static void clearCart() {
        // Removes the token and the bag count together, so getBagItemCount reports 0 afterwards.
        remove("X-Cart-Token");
        remove("SP_BAG_ITEM_COUNT");
    }

    public static boolean contains(String key) {
        return prefs != null && prefs.contains(key);
    }

    ////////////////////////////////////////////////////////////////////////////////

    public static AlertDialog buildAlertDialog(Activity activity) {
        return null;
    }

    public static String getAuthToken() {
        return getStringOrEmpty("SP_USER_AUTH_TOKEN");
    }

    public static int getBagItemCount() {
        return prefs != null ? prefs.getInt("SP_BAG_ITEM_COUNT", 0) : 0;
    }

    public static String getCartToken() {
        // Unlike the profile getters, this one defaults to null rather than "", so callers can
        // test for a missing token with a null check.
        return prefs != null ? prefs.getString("X-Cart-Token", null) : null;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    public static String resolveCountryCode(String countryName, String defValue) {
        String countryCode = defValue;
        if (countryName != null) {
            // Latin names match regardless of case because of the Locale.US lower-casing; for
            // example, "Hong Kong SAR" becomes "hong kong sar" and yields hkLocale's country. A
            // null or unmatched name returns defValue unchanged.
            switch (countryName.toLowerCase(Locale.US)) {
                case "australia":
                    countryCode = LocaleConstants.auLocale.getCountry();
                    break;
                case "singapore":
                    countryCode = LocaleConstants.sgLocale.getCountry();
                    break;
                case "hong kong sar":
                case "香港":
                case "hong kong":
                    countryCode = LocaleConstants.hkLocale.getCountry();
                    break;
                case "indonesia":
                    countryCode = LocaleConstants.idLocale.getCountry();
                    break;
                case "malaysia":
                    countryCode = LocaleConstants.myLocale.getCountry();
                    break;
                case "new zealand":
                    countryCode = LocaleConstants.nzLocale.getCountry();
                    break;
                case "philippines":
                    countryCode = LocaleConstants.phLocale.getCountry();
                    break;
                case "thailand":
                case "ประเทศไทย":
                    countryCode = LocaleConstants.thLocale.getCountry();
                    break;
            }
        }
        return countryCode;
    }

    public static String getUserCardNumber() {
        return getStringOrEmpty("SP_USER_CARD_NUMBER");
    }

    public static String getCountryCode() {
        return prefs != null ? prefs.getString("SP_COUNTRY_CODE", null) : null;
    }

    public static String getCountryName() {
        String countryName = getStringOrEmpty("SP_COUNTRY_NAME");
        // A stored "hong kong", in any case, is rewritten to "Hong Kong SAR" and saved, so later
        // reads get the new form directly; the value is then read back from the store.
        if (countryName != null && countryName.equalsIgnoreCase("hong kong")) {
            putString("SP_COUNTRY_NAME", "Hong Kong SAR");
            countryName = getStringOrEmpty("SP_COUNTRY_NAME");
        }
        return countryName;
    }

    public static String getLanguageCode() {
        // Defaults to "en" once initialized but returns null before init, so callers must handle
        // both.
        return prefs != null ? prefs.getString("SP_LANG_CODE", "en") : null;
    }

    public static String getLanguageName() {
        return getStringOrEmpty("SP_LANG_NAME");
    }

    public static Locale getLocale() {
        Locale locale = null;
        String countryCode = getCountryCode();
        String languageCode = getLanguageCode();
        // Builds a Locale only when both codes are non-empty; otherwise returns null.
        if (languageCode != null && countryCode != null &&
                !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
            locale = new Locale(languageCode, countryCode);
        }
        return locale;
    }

    public static String getLocaleTag() {
        String result = null;
        String countryCode = getCountryCode();
        String languageCode = getLanguageCode();
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
            // Joins with a hyphen and keeps the stored case, so "en" and "SG" give "en-SG".
            // LocaleUtils.getLocaleKey differs: it uses an underscore and re-cases.
            result = String.format("%s-%s", languageCode, countryCode);
        }
        return result;
    }

    public static float getFloat(String key, float defValue) {
        return prefs != null ? prefs.getFloat(key, defValue) : defValue;
    }

    public static int getInt(String key) {
        return prefs != null ? prefs.getInt(key, 0) : 0;
    }

    public static int getIntOrDefault(String key, int defValue) {
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public static long getLong(String key) {
        return prefs != null ? prefs.getLong(key, 0) : 0;
    }

    public static String getLoyaltyTier() {
        return getStringOrEmpty("SP_USER_LOYALTY_TIER");
    }

    public static String getNextTier() {
        return getStringOrEmpty("SP_USER_NEXT_TIER");
    }

    public static String mapLoyaltyTier() {
        String tier;
        // Pink maps to white, white to black, and black or gold to gold; anything else, including
        // an unset tier, maps to pink. getStringOrEmpty never returns null here, so the switch
        // cannot throw.
        switch (getStringOrEmpty("SP_USER_LOYALTY_TIER")) {
            case "pink":
                tier = "white";
                break;
            case "white":
                tier = "black";
                break;
            case "gold":
            case "black":
                tier = "gold";
                break;
            default:
                tier = "pink";
                break;
        }
        return tier;
    }

    public static int getPurchaseCount() {
        return getInt("SP_PURCHASE_COUNT");
    }

    public static int getSessionCount() {
        return getInt("SP_SESSION_COUNT");
    }

    public static String getStringOrEmpty(String key) {
        // An absent key or an uninitialized store yields ""; the profile, auth token and tier
        // getters go through this method.
        return getStringOr(key, "");
    }

    ////////////////////////////////////////////////////////////////////////////////
    // OTHER NAMES the callers use for the same keys

    public static String getCurrentCountryCode() {
        // The aliases add no logic of their own, so changing a delegated getter changes every
        // alias of it.
        return getCountryCode();
    }

    public static String getCountry() {
        return getCountryCode();
    }

    public static String countryCode() {
        return getCountryCode();
    }

    public static String getRegionCode() {
        return getCountryCode();
    }

    public static String getString(String key) {
        return getStringOrEmpty(key);
    }

    public static String getBagToken() {
        return getCartToken();
    }

    public static String getSessionId() {
        // Returns the cart token, the same value as getCartToken and getBagToken.
        return getCartToken();
    }

    public static void setBagToken(String value) {
        setCartToken(value);
    }

    public static void saveCartToken(String value) {
        setCartToken(value);
    }

    public static int getBagCount() {
        return getBagItemCount();
    }

    public static boolean isLoggedIn() {
        // Same check as hasAuthToken; isUserLoggedIn and isSignedIn below are identical.
        return hasAuthToken();
    }

    public static boolean isUserLoggedIn() {
        return hasAuthToken();
    }

    public static boolean isSignedIn() {
        return hasAuthToken();
    }

    public static String getFirstName() {
        return getUserFirstName();
    }

    public static String getUserId() {
        // Like AnalyticsTracker.setUserProfile, a guest falls back to the (empty) card number,
        // never null.
        String id = getUserIdentifier();
        return id != null ? id : getUserCardNumber();
    }

    public static Boolean isDeviceChecked() {
        // Passes the tri-state through: null still means no result has been stored.
        return getHasBasicIntegrity();
    }

}
