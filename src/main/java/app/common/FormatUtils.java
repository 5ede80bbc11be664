/*
 * String helpers for display. They pull a part out of a URL, reformat dates in the session locale,
 * make relative time text, shape discount labels, hash strings, and turn slug-like text into title
 * case. Dates parsed as yyyy-MM-dd are rendered through the formatting methods, using the locale
 * from SessionPrefs. Every parse failure falls back to the input string.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.drawable.StringResources;
import textutil.TextNormalizer;

public class FormatUtils {
    public static String extractPathSegment(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/")) {
                String[] tokens = url.split("/");
                if (tokens != null && tokens.length > 4) {
                    return tokens[4]; // fifth "/"-separated part of the url
                }
            }
        }

        return "";
    }

    public static String formatDate(Date date) {
        // Uses the locale stored in the session rather than the device default.
        return formatDateWithLocale(date, SessionPrefs.getLocale());
    }

    public static String formatDateWithLocale(Date date, Locale locale) {
        DateFormat shortDf = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, locale);
        return shortDf.format(date);
    }

    public static String formatIsoDate(String dateString) {
        try {
            // The pattern is parsed with the default locale and time zone. The parsed date is then
            // shown in medium style, for example "Mar 5, 2021" in a US locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = df.parse(dateString);
            return formatDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input is returned as is, so callers always get text to show.
        return dateString;
    }

    public static String formatShortDate(String dateString) {
        String pattern = "dd MMM yyyy";

        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd");
        // "2021-03-05" becomes "05 Mar 2021" in an English locale. The month name follows the
        // session locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, SessionPrefs.getLocale());

        try {
            Date date = defaultFormat.parse(dateString);
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public static String formatDateShort(Date date) {
        return formatDateShortYear(date, SessionPrefs.getLocale());
    }

    public static String formatDateShortYear(Date date, Locale locale) {
        // Two-digit year: a date in 2021 formats as "05 Mar 21".
        String pattern = "dd MMM yy";

        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);

        return format.format(date);
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is plain text rather than a string resource, so
        // nonLocalizedLabel is read in that case.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString()
                : context.getString(stringId);
    }

    public static String formatDiscount(Context context, String discount) {
        if (TextUtils.isEmpty(discount)) {
            return "";
        }

        // "20% OFF" becomes "20" once the OFF marker, spaces and percent signs are removed. That
        // bare number is then placed in the price-off template.
        String output = discount.replace("OFF", "")
                .replace("off", "")
                .replace(" ", "")
                .replace("%", "");

        // Input made only of those markers, such as "OFF", gives "" instead of a template with no
        // number.
        if (TextUtils.isEmpty(output)) {
            return "";
        }

        return context.getString(StringResources.template_price_off, output);
    }

    public static CharSequence getRelativeTime(String dateString) {
        // The 'Z' is matched as a literal, so the time zone is set to UTC, which the 'Z' stands for.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // If parsing fails, the original string is returned instead of relative text.
        CharSequence relTime = dateString;

        try {
            Date date = df.parse(dateString);
            // Times are measured against now and rounded to whole minutes, giving abbreviated text
            // such as "5 min. ago".
            relTime = DateUtils.getRelativeTimeSpanString(date.getTime(),
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return relTime;
    }

    public static String md5Base64(String input) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");

            byte[] data = input.getBytes();
            m.update(data, 0, data.length);
            byte[] hash = m.digest();

            // NO_WRAP keeps the Base64 digest on one line with no trailing newline. Any failure
            // returns null.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception ex) {
        }

        return null;
    }

    public static String sha256Hex(String input) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("SHA-256");

            m.update(input.getBytes(StandardCharsets.UTF_8));
            byte[] hash = m.digest();

            // BigInteger drops leading zero bytes, so %064x pads the result back to the full 64
            // hex digits of a SHA-256 digest. Signum 1 keeps the value positive.
            String hex = String.format("%064x", new BigInteger(1, hash));
            return hex;
        } catch (Exception ex) {
        }

        return null;
    }

    public static String toTitleCase(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        // Runs of hyphens and underscores become spaces before casing, so "hello_WORLD" ends as
        // "Hello World".
        str = toSpacedWords(str);

        StringBuilder sb = new StringBuilder();
        boolean capitalizeFirstChar = true;

        for (char c : str.toCharArray()) {
            // Each space-class character starts a new word. The first letter after it is
            // title-cased and the rest are lowercased.
            if (Character.isSpaceChar(c)) {
                capitalizeFirstChar = true;
            } else if (capitalizeFirstChar) {
                c = Character.toTitleCase(c);
                capitalizeFirstChar = false;
            } else {
                c = Character.toLowerCase(c);
            }

            sb.append(c);
        }

        return sb.toString();
    }

    public static String toSpacedWords(String str) {
        String result = TextNormalizer.normalize(str);
        // Each run of hyphens or underscores becomes a single space: "a-_-b" gives "a b".
        result = result.replaceAll("[-_]+", " ");
        return result;

    }
}
