/*
 * Static helpers that read locale and theme values: one joins the session's stored language and
 * country codes into one key, and the other resolves a theme attribute to a pixel size.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * For example, language "en" and country "sg" give "en_SG". The result is the empty string,
     * never null, when either code is missing or empty.
     */
    public static String getLocaleKey() {
        String key = "";
        String countryCode = SessionPrefs.getCountryCode();
        String languageCode = SessionPrefs.getLanguageCode();
        if (!TextUtils.isEmpty(countryCode) &&
                !TextUtils.isEmpty(languageCode)) {
            key = languageCode.toLowerCase(Locale.US) +
                    "_" +
                    countryCode.toUpperCase(Locale.US);
        }
        return key;
    }

    /**
     * Resolves attr in the context's theme and converts it to whole pixels; an attribute the theme
     * lacks yields 0. The finally block recycles the TypedArray even if reading throws.
     */
    public static int getThemeDimension(Context contextThemeWrapper, int attr) {
        int result = 0;
        TypedArray array = null;
        try {
            array = contextThemeWrapper.getTheme().obtainStyledAttributes(
                    new int[]{attr});
            result = array.getDimensionPixelSize(0, 0);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

        return result;
    }
}
