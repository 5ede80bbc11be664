/*
 * Turns integer amounts in cents into price text for the session's country or for a given currency
 * code. Each amount is divided by 100 before formatting. Three DecimalFormat objects are built
 * once in the private constructor and shared through a lazily created single instance. plainFormat
 * gives comma grouping with two decimals. dotGroupFormat gives dot grouping and no decimals, used
 * for the idLocale country or its currency. wholeFormat gives comma grouping and no decimals.
 * Symbols come from countryPrefix for country codes and from currencySymbol for ISO currency
 * codes.
 */
package app.common;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import static locale.LocaleConstants.auLocale;
import static locale.LocaleConstants.hkLocale;
import static locale.LocaleConstants.idLocale;
import static locale.LocaleConstants.myLocale;
import static locale.LocaleConstants.nzLocale;
import static locale.LocaleConstants.phLocale;
import static locale.LocaleConstants.sgLocale;
import static locale.LocaleConstants.thLocale;

@Deprecated
public class PriceFormatter2 {
    private DecimalFormat plainFormat;
    private DecimalFormat dotGroupFormat;
    private DecimalFormat wholeFormat;

    private static PriceFormatter2 instance;

    private PriceFormatter2() {
        // 123456 cents formats as "1,234.56".
        plainFormat = new DecimalFormat();
        DecimalFormatSymbols dfs = plainFormat.getDecimalFormatSymbols();
        dfs.setGroupingSeparator(',');
        dfs.setDecimalSeparator('.');
        plainFormat.setDecimalFormatSymbols(dfs);
        plainFormat.setMinimumFractionDigits(2);
        plainFormat.setMaximumFractionDigits(2);
        plainFormat.setGroupingSize(3);
        plainFormat.setGroupingUsed(true);

        // Only the grouping separator is changed here, and no decimals are shown, so 12345600
        // cents formats as "123.456".
        dotGroupFormat = new DecimalFormat();
        DecimalFormatSymbols dotDfs = dotGroupFormat.getDecimalFormatSymbols();
        dotDfs.setGroupingSeparator('.');
        dotGroupFormat.setDecimalFormatSymbols(dotDfs);
        dotGroupFormat.setGroupingSize(3);
        dotGroupFormat.setMinimumFractionDigits(0);
        dotGroupFormat.setMaximumFractionDigits(0);
        dotGroupFormat.setGroupingUsed(true);

        // Like plainFormat but with no decimals. DecimalFormat rounds half-even, so 123456 cents
        // (1234.56) formats as "1,235".
        wholeFormat = new DecimalFormat();
        DecimalFormatSymbols wholeDfs = wholeFormat.getDecimalFormatSymbols();
        wholeDfs.setGroupingSeparator(',');
        wholeDfs.setDecimalSeparator('.');
        wholeFormat.setDecimalFormatSymbols(wholeDfs);
        wholeFormat.setMinimumFractionDigits(0);
        wholeFormat.setMaximumFractionDigits(0);
        wholeFormat.setGroupingSize(3);
        wholeFormat.setGroupingUsed(true);
    }

    private String formatPriceWithSymbol(String countryCode, int amount) {
        // For example, ("SG", 123456) gives "$1,234.56", and ("ID", 12345600) gives "Rp 123.456".
        return countryPrefix(countryCode) + formatAmount(amount, countryCode);
    }

    private String formatWholePriceWithSymbol(String countryCode, int amount) {
        return countryPrefix(countryCode) + formatDoubleAmount(amount, countryCode);
    }

    private String formatDoubleAmount(double amount, String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {

            if (countryCode.equalsIgnoreCase(idLocale.getCountry())) {
                return dotGroupFormat.format(amount / 100.00);
            }

            return wholeFormat.format(amount / 100.00);
        }

        // With no country code the raw amount is returned as a double string, so 1234 gives
        // "1234.0".
        return String.valueOf(amount);
    }


    private String formatCurrencyAmount(int amount, String isoCurrencyCode) {

        // The currency code is compared with the currency of idLocale to choose dot grouping. A
        // null code gives "".
        Currency currency = Currency.getInstance(idLocale);
        if (isoCurrencyCode == null || currency.getCurrencyCode() == null)
            return "";
        if (isoCurrencyCode != null
                && isoCurrencyCode.equalsIgnoreCase(currency.getCurrencyCode())) {
            // This uses integer division, so cents are dropped before formatting: 12345 gives 123,
            // which formats as "123". The other branch divides by 100.00 and keeps the cents.
            return dotGroupFormat.format(amount/100);
        }
        return plainFormat.format(amount/100.00);
    }

    /**
     * Maps ISO currency codes in any letter case to a display symbol. Null, empty or unknown codes
     * give "", unlike countryPrefix, which falls back to "$".
     */
    private String currencySymbol(String currencyCode) {
        String result = "";
        if (currencyCode == null || currencyCode.isEmpty()) {
            return result;
        }

        if (currencyCode.equalsIgnoreCase("IDR")) {
            result = "Rp ";
        } else if (currencyCode.equalsIgnoreCase("SGD")) {
            result = "$";
        } else if (currencyCode.equalsIgnoreCase("HKD")) {
            result = "$";
        } else if (currencyCode.equalsIgnoreCase("AUD")) {
            result = "$";
        } else if (currencyCode.equalsIgnoreCase("NZD")) {
            result = "$";
        } else if (currencyCode.equalsIgnoreCase("MYR")) {
            result = "RM";
        } else if (currencyCode.equalsIgnoreCase("PHP")) {
            result = "₱";
        } else if (currencyCode.equalsIgnoreCase("THB")) {
            result = "฿";
        }

        return result;
    }

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static PriceFormatter2 getInstance() {
        if (instance == null) {
            instance = new PriceFormatter2();
        }

        return instance;
    }

    /**
     * Per-country values taken from the session country: 50000 for idLocale's country, 500 for
     * thLocale's or phLocale's, 50 for hkLocale's, and 10 for all others, including a missing
     * code.
     */
    public static int getThreshold() {
        String countryCode = SessionPrefs.getCountryCode();

        // The comparison is case-sensitive, unlike the equalsIgnoreCase checks elsewhere in this
        // class.
        if (!TextUtils.isEmpty(countryCode)
                && countryCode.equals(idLocale.getCountry())) {
            return 50000;
        } else if (!TextUtils.isEmpty(countryCode)
                && countryCode.equals(thLocale.getCountry())
                || (!TextUtils.isEmpty(countryCode)
                && countryCode.equals(phLocale.getCountry()))) {
            return 500;
        } else if (!TextUtils.isEmpty(countryCode)
                && countryCode.equals(hkLocale.getCountry())) {
            return 50;
        }
        return 10;
    }

    /**
     * Removes leading characters until the first digit or dot, then removes all spaces and commas.
     * "$ 1,234.56" gives "1234.56".
     */
    public static String stripNonNumeric(String amount) {

        StringBuilder amt = new StringBuilder(amount);
        List<Character> numericChar = Arrays.asList('1','2','3','4','5','6','7','8','9','0','.');

        while(amt.length() > 0 && !numericChar.contains(amt.charAt(0))) {
            amt.deleteCharAt(0);
        }

        String result = amt.toString().replace(" ", "");
        result = result.replace(",", "");
        String currency = SessionPrefs.getCountryCode();

        // For the "id" country a dot groups thousands, so dots are removed as well: "Rp 1.234.567"
        // gives "1234567".
        if(currency != null && currency.equalsIgnoreCase("id"))
            result = result.replace(".","");

        return result;
    }

    public String formatPrice(int amount) {
        return formatPriceWithSymbol(SessionPrefs.getCountryCode(), amount);
    }

    public String formatWithCurrencyCode(String currencyCode, int amount) {
        return currencySymbol(currencyCode) + formatCurrencyAmount(amount, currencyCode);
    }

    /**
     * Same shape as formatDoubleAmount, but other countries keep two decimals: 123456 gives
     * "1,234.56".
     */
    public String formatAmount(double amount, String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {

            if (countryCode.equalsIgnoreCase(idLocale.getCountry())) {
                return dotGroupFormat.format(amount / 100.00);
            }

            return plainFormat.format(amount / 100.00);
        }

        return String.valueOf(amount);
    }

    /**
     * Whole-unit form of formatPrice: 123456 cents in a comma country gives "$1,235".
     */
    public String formatWholePrice(int amount) {
        return formatWholePriceWithSymbol(SessionPrefs.getCountryCode(), amount);
    }


    /**
     * Null or empty codes give "". Any other code starts from "$", and each matching check below
     * replaces it. Comparison ignores case, so "my" and "MY" both give "RM".
     */
    public String countryPrefix(String countryCode) {

        String result = "";

        if(countryCode != null && !countryCode.isEmpty()) {
            // Unknown countries fall back to "$".
            result = "$";

            if (countryCode.equalsIgnoreCase(idLocale.getCountry())) {
                result = "Rp ";
            }

            if (countryCode.equalsIgnoreCase(sgLocale.getCountry())) {
                result = "$";
            }
            if (countryCode.equalsIgnoreCase(hkLocale.getCountry())) {
                result = "$";
            }
            if (countryCode.equalsIgnoreCase(auLocale.getCountry())) {
                result = "$";
            }
            if (countryCode.equalsIgnoreCase(nzLocale.getCountry())) {
                result = "$";
            }
            if (countryCode.equalsIgnoreCase(myLocale.getCountry())) {
                result = "RM";
            }
            if (countryCode.equalsIgnoreCase(phLocale.getCountry())) {
                result = "₱";
            }
            if (countryCode.equalsIgnoreCase(thLocale.getCountry())) {
                result = "฿";
            }
        }

        return result;
    }
}
