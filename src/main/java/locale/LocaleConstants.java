/*
 * Holds Locale objects for eight countries. For the three bilingual ones, parallel arrays pair
 * each language's display name with its language code at the same index.
 */
package locale;

import java.util.Locale;

public final class LocaleConstants {
    static {
        new LocaleConstants();
    }
    public static final Locale auLocale = new Locale("en", "AU");
    public static final Locale hkLocale = new Locale("zh", "HK");
    public static final Locale idLocale = new Locale("id", "ID");
    public static final Locale myLocale = new Locale("ms", "MY");
    public static final Locale nzLocale = new Locale("en", "NZ");
    public static final Locale phLocale = new Locale("en", "PH");
    public static final Locale sgLocale = new Locale("en", "SG");
    /**
     * Unlike the others, this locale also carries the variant TH, so it is not equal to new
     * Locale("th", "TH").
     */
    public static final Locale thLocale = new Locale("th", "TH", "TH");
    public static final String[] thaiLanguageNames = {"ไทย", "English"};
    /**
     * Index 0 is the local language, read from thLocale, and index 1 is English.
     */
    public static final String[] thaiLanguageCodes = {thLocale.getLanguage(), "en"};
    public static final String[] indonesianLanguageNames = {"Bahasa Indonesia", "English"};
    public static final String[] indonesianLanguageCodes = {"id", "en"};
    public static final String[] chineseLanguageNames = {"繁體中文", "English"};
    public static final String[] chineseLanguageCodes = {hkLocale.getLanguage(), "en"};

    private LocaleConstants() {
    }
}
