/*
 * Holds shared number formats for prices, and maps a country code to the currency symbol that
 * withCurrency puts in front of an already formatted price string. The three DecimalFormat
 * instances are built once in init and are public vars. Any caller that reassigns or mutates one
 * changes the formatting seen by every other caller.
 */
package app.common

import java.text.DecimalFormat
import locale.LocaleConstants.auLocale
import locale.LocaleConstants.hkLocale
import locale.LocaleConstants.idLocale
import locale.LocaleConstants.myLocale
import locale.LocaleConstants.nzLocale
import locale.LocaleConstants.phLocale
import locale.LocaleConstants.sgLocale
import locale.LocaleConstants.thLocale

object PriceFormatter {
    /**
     * Two fixed fraction digits with comma grouping, so 1234.5 formats as "1,234.50".
     */
    var decimalFormat: DecimalFormat

    /**
     * No fraction digits are shown, so the ',' decimal separator never appears; 1234567 formats as
     * "1,234,567".
     */
    var groupingDecimalFormat: DecimalFormat
    /**
     * Rounds to a whole number with comma grouping, so 1234.6 formats as "1,235".
     */
    var wholeNumberFormat: DecimalFormat

    init {
        decimalFormat = DecimalFormat()
        // decimalFormatSymbols returns a copy, so the edited symbols take effect only once they
        // are assigned back below.
        val symbols = decimalFormat.decimalFormatSymbols
        symbols.groupingSeparator = ','
        symbols.decimalSeparator = '.'
        decimalFormat.decimalFormatSymbols = symbols
        decimalFormat.minimumFractionDigits = 2
        decimalFormat.maximumFractionDigits = 2
        decimalFormat.groupingSize = 3
        decimalFormat.isGroupingUsed = true

        wholeNumberFormat = DecimalFormat()
        wholeNumberFormat.decimalFormatSymbols = wholeNumberFormat.decimalFormatSymbols.apply { groupingSeparator = ',' }
        wholeNumberFormat.minimumFractionDigits = 0
        wholeNumberFormat.maximumFractionDigits = 0
        wholeNumberFormat.groupingSize = 3
        wholeNumberFormat.isGroupingUsed = true

        groupingDecimalFormat = DecimalFormat()
        val groupingSymbols = groupingDecimalFormat.decimalFormatSymbols
        groupingSymbols.groupingSeparator = ','
        groupingSymbols.decimalSeparator = ','
        groupingDecimalFormat.decimalFormatSymbols = groupingSymbols
        groupingDecimalFormat.minimumFractionDigits = 0
        groupingDecimalFormat.maximumFractionDigits = 0
        groupingDecimalFormat.groupingSize = 3
        groupingDecimalFormat.isGroupingUsed = true
    }

    /**
     * Plain concatenation with no separator, so "RM" and "10.00" give "RM10.00"; only the "Rp "
     * symbol carries its own space.
     */
    fun withCurrency(currencySymbol : String, price: String): String {
        return currencySymbol+price
    }


    /**
     * Compares the code with each locale constant's country, ignoring case. Null or empty gives
     * "", and a code matching none of them falls back to "$".
     */
    fun currencySymbolFor(locale: String?): String {
        return if (locale.isNullOrEmpty())
            ""
        else if (locale.equals(idLocale.country, ignoreCase = true))
            "Rp "
        else if (locale.equals(sgLocale.country, ignoreCase = true))
            "$"
        else if (locale.equals(hkLocale.country, ignoreCase = true))
            "$"
        else if (locale.equals(auLocale.country, ignoreCase = true))
            "$"
        else if (locale.equals(nzLocale.country, ignoreCase = true))
            "$"
        else if (locale.equals(myLocale.country, ignoreCase = true))
            "RM"
        else if (locale.equals(phLocale.country, ignoreCase = true))
            "₱"
        else if (locale.equals(thLocale.country, ignoreCase = true))
            "฿"
        else
            "$"
    }
}
