/*
 * Validation rules for Android text fields, built as rule objects from the Saripaar validation
 * library, plus static helper checks for e-mail, number, password and phone text. Each rule reads
 * a field's current text (and sometimes a view tag) in isValid and supplies an error string
 * through getMessage. That string is either the one passed to the rule or a fallback from
 * StringResources. Phone rules end in isValidMobileNo, which parses through PhoneNumberHelper; the
 * local variants use the country code from SessionPrefs as the default region. Rules built with a
 * number pass it to the QuickRule constructor as their sequence.
 */
package app.common;

import com.valnodor.digital.R;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.annotation.CreditCard;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.phone.PhoneParseException;
import app.phone.PhoneNumberHelper;
import app.drawable.StringResources;
import app.validation.CardNumberChecker;
import app.validation.PatternChecker;

public class Validators {

    /**
     * Checks text length against an inclusive range; Integer.MIN_VALUE as min or Integer.MAX_VALUE
     * as max turns that bound off.
     */
    public static class LengthRule<VIEW extends EditText> extends QuickRule<VIEW> {
        private int minLength;
        private int maxLength;
        private String message;
        private boolean trimInput = false;

        public LengthRule(int min, int max, String message, boolean trimInput) {
            this.message = message;
            this.minLength = min;
            this.maxLength = max;
            this.trimInput = trimInput;
        }

        /**
         * Runs on every isValid call, not in the constructor, so a rule built with min greater
         * than max only throws when a field is validated.
         */
        private void assertMinMax(int min, int max) {
            if (min > max) {
                String msg = String.format("'min' (%d) should be less than or equal to 'max' (%d).", min, max);
                throw new IllegalStateException(msg);
            }
        }

        @Override
        public boolean isValid(VIEW editText) {
            String inputText = editText.getText().toString();
            assertMinMax(minLength, maxLength);

            // With trimming, min 2 and max 5 accept "  ab  " (length 2 after trim); without it the
            // length is 6 and the check fails.
            if (trimInput) {
                inputText = inputText.trim();
            }
            int length = inputText.length();
            boolean minValid = minLength == Integer.MIN_VALUE || length >= minLength;
            boolean maxValid = maxLength == Integer.MAX_VALUE || length <= maxLength;

            return minValid && maxValid;
        }

        @Override
        public String getMessage(Context context) {
            // A null message falls back to the mandatory-field text, even though this rule checks
            // length.
            return (message == null) ? context.getString(StringResources.error_field_mandatory) : message;
        }
    }

    public static class RequiredRule<VIEW extends EditText> extends QuickRule<VIEW> {
        private String message;

        /**
         * super(sequence) runs before the sign check, so a negative value still reaches QuickRule
         * before this constructor throws.
         */
        public RequiredRule(String message, int sequence) {
            super(sequence);
            this.message = message;
            if (sequence < 0) {
                throw new IllegalArgumentException("'sequence' should be a non-negative integer.");
            }
        }

        @Override
        public boolean isValid(VIEW editText) {
            String text = editText.getText().toString();
            // Any character passes, whitespace included: " " counts as filled in.
            return !TextUtils.isEmpty(text);
        }

        @Override
        public String getMessage(Context context) {
            return (message == null) ? context.getString(StringResources.error_field_mandatory) : message;
        }
    }

    public static class CreditCardRule<VIEW extends EditText> extends QuickRule<VIEW> {
        private String message;

        public CreditCardRule(String message) {
            this.message = message;
        }

        // Bit flags of the accepted card types, summed into the checker's options.
        private static final Map<CreditCard.Type, Long> cardTypeBits = new HashMap<CreditCard.Type, Long>() {{
            put(CreditCard.Type.AMEX, 0x1L);
            put(CreditCard.Type.DINERS, 0x10L);
            put(CreditCard.Type.DISCOVER, 0x8L);
            put(CreditCard.Type.MASTERCARD, 0x4L);
            put(CreditCard.Type.VISA, 0x2L);
        }};

        @Override
        public boolean isValid(VIEW editText) {
            // Every call builds the same five-type set, and NONE is never in it, so the guard
            // always passes and each of the five flags is added once.
            String inputText = editText.getText().toString();
            CreditCard.Type[] types = new CreditCard.Type[]{CreditCard.Type.AMEX, CreditCard.Type.DINERS, CreditCard.Type.DISCOVER, CreditCard.Type.MASTERCARD, CreditCard.Type.VISA};
            HashSet<CreditCard.Type> cardTypes = new HashSet(Arrays.asList(types));

            long typeBits = 0x0L;

            if (!cardTypes.contains(CreditCard.Type.NONE)) {
                for (CreditCard.Type type : cardTypes) {
                    typeBits += cardTypeBits.get(type);
                }
            }

            boolean isValid;
            CardNumberChecker creditCardValidator = new CardNumberChecker(typeBits);
            // All whitespace is stripped first, so card numbers typed in space-separated groups
            // are checked as one digit run.
            isValid = creditCardValidator.isValid(inputText.replaceAll("\\s", ""));

            return isValid;
        }

        @Override
        public String getMessage(Context context) {
            return (message == null) ? context.getString(StringResources.error_invalid_card_no) : message;
        }
    }

    public static class PatternRule<VIEW extends EditText> extends QuickRule<VIEW> {
        private String message;
        private String pattern;
        private boolean caseInsensitive;

        public PatternRule(String pattern, String message, boolean caseInsensitive) {
            this.message = message;
            this.pattern = pattern;
            this.caseInsensitive = caseInsensitive;
        }

        @Override
        public boolean isValid(VIEW editText) {
            String text = editText.getText().toString();
            // A new checker is built for each validation from the stored pattern and case flag.
            PatternChecker patternValidator = new PatternChecker(pattern, caseInsensitive);
            return patternValidator.isValid(text);
        }

        @Override
        public String getMessage(Context context) {
            return (message == null) ? context.getString(StringResources.error_field_mandatory) : message;
        }
    }

    public static final QuickRule<EditText> fullNameRule = new QuickRule<EditText>() {
        @Override
        public boolean isValid(EditText editText) {
            String editTextString = editText.getText().toString();
            // The whole text must match: a word, one space, a word, then at least one more
            // character. "Al B" fails and "Al Bo" passes. Words take any letter (accented ones
            // too), and the first also hyphens and apostrophes: "Jean-Luc Émile" passes.
            Pattern regex = Pattern.compile("([\\w\\p{L}\\p{M}'-]+ [\\w\\p{L}\\p{M}]+).+");
            Matcher matcher = regex.matcher(editTextString);
            return matcher.matches();
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_full_name);
        }
    };

    public static final QuickRule<EditText> cvvRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {
            boolean isValidate = false;
            try {
                // The card vendor comes from the view tag under R.id.cc_vendor. A missing tag
                // fails the Character unboxing, and a tag of another type fails the cast; the
                // exception is caught and logged, and the rule reports invalid.
                char vendorId = (Character) editText.getTag(R.id.cc_vendor);
                String cvv = editText.getText().toString();

                // Only the length is checked: vendor '3' needs exactly four characters, any other
                // vendor exactly three, and the characters are not tested for digits.
                if (vendorId == '3') {
                    if (cvv.length() == 4) {
                        isValidate = true;
                    }
                } else if (cvv.length() == 3) {
                    isValidate = true;
                }

            } catch (Exception e) {
                Logger.error(e, "");
            }
            return isValidate;
        }

        @Override
        public String getMessage(Context context) {
            return context.getString(StringResources.error_invalid_cvv);
        }
    };


    public static final QuickRule<EditText> expiryDateRule = new QuickRule<EditText>() {
        // Shared across every field using this rule: isValid overwrites it, so getMessage returns
        // the right text only when called after isValid on the same field.
        String message = "";

        @Override
        public boolean isValid(EditText editText) {
            String inputText = editText.getText().toString();
            message = editText.getContext().getString(StringResources.error_invalid_expiry_date);

            if (TextUtils.isEmpty(inputText)) {
                return false;
            }
            // Non-lenient "MM-yyyy" parsing rejects out-of-range months such as "13" instead of
            // rolling them into the next year.
            SimpleDateFormat dt = new SimpleDateFormat("MM-yyyy", Locale.US);
            dt.setLenient(false);

            try {
                Date selectedExpiryDate = dt.parse(inputText);
                if (selectedExpiryDate != null) {
                    // Formatting and reparsing the current time drops it to the first day of this
                    // month, so a card whose expiry month is the current month is not before today
                    // and passes.
                    Date today = dt.parse(dt.format(new Date()));
                    if (selectedExpiryDate.before(today)) {
                        message = editText.getContext().getString(StringResources.error_card_expired);
                        return false;
                    }
                }
            } catch (ParseException e) {
                return false;
            }
            return true;
        }

        @Override
        public String getMessage(Context context) {
            return message;
        }
    };

    /**
     * Private rules such as this one carry sequence 101 or 102 through the QuickRule constructor.
     */
    private static final QuickRule<EditText> emailRule = new QuickRule<EditText>(101) {

        @Override
        public boolean isValid(EditText editText) {
            String email = editText.getText().toString();
            return isValidEmail(email);
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.error_invalid_email);
        }
    };

    /**
     * Same emptiness check as addressRule and postalCodeRule; only the error text differs.
     */
    private static final QuickRule<EditText> mandatoryFieldRule = new QuickRule<EditText>(102) {

        @Override
        public boolean isValid(EditText editText) {
            return !TextUtils.isEmpty(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.error_field_mandatory);
        }
    };

    private static final QuickRule<EditText> addressRule = new QuickRule<EditText>(102) {

        @Override
        public boolean isValid(EditText editText) {
            return !TextUtils.isEmpty(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_address);
        }
    };

    private static final QuickRule<EditText> postalCodeRule = new QuickRule<EditText>(102) {

        @Override
        public boolean isValid(EditText editText) {
            return !TextUtils.isEmpty(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_postal_code);
        }
    };

    public static final QuickRule<EditText> mobileRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {
            return isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };

    private static final QuickRule<EditText> optionalmobileRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {
            // The view tag holds a number already on record; leaving the text equal to it passes
            // without parsing, while a null or non-matching tag falls through to the full check.
            final String mobileNo = (String) editText.getTag();
            if (editText.getText().toString().equals(mobileNo))
                return true;

            return isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };

    private static final QuickRule<EditText> hongKongOrThailandOptionalMobileRule = new QuickRule<EditText>() {
        @Override
        public boolean isValid(EditText editText) {
            String mobileNo = (String) editText.getTag();
            // matches() needs the whole text to be one whitespace character, then a first digit
            // from 2, 3, 5, 6 or 9, then more digits; the text must then also parse as a valid
            // number for the session country.
            Pattern REGEXP_HK_TW = Pattern.compile("\\s[23569]\\d+");
            if (editText.getText().toString().equals(mobileNo))
                return true;
            return REGEXP_HK_TW.matcher(editText.getText().toString()).matches() && isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };

    public static final QuickRule<EditText> hongKongPhoneRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {
            // The text must be "+852", one whitespace character, a digit from 2, 3, 5, 6 or 9, and
            // at least one more digit, and must also pass the phone parser.
            Pattern REGEXP_HK = Pattern.compile("\\+(852)\\s[23569]\\d+");
            return REGEXP_HK.matcher(editText.getText().toString()).matches() && isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };

    public static final QuickRule<EditText> thailandPhoneRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {
            // The text must be "+66", one whitespace character, a 6, 8 or 9, and at least one more
            // digit, and must also pass the phone parser.
            Pattern REGEXP_TW = Pattern.compile("\\+(66)\\s[689]\\d+");
            return REGEXP_TW.matcher(editText.getText().toString()).matches() && isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };

    public static final QuickRule<LinearLayout> spinnerChosenRule = new QuickRule<LinearLayout>() {

        @Override
        public boolean isValid(LinearLayout linearLayout) {
            // The chosen value sits in the child view tagged "value"; a layout without such a
            // child fails, as does a value still holding a placeholder containing "choose" in any
            // case.
            TextView valueView = (TextView) linearLayout.findViewWithTag("value");
            return valueView != null && !valueView.getText().toString().toLowerCase(Locale.US).contains("choose");
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.error_field_mandatory);
        }
    };

    private static final QuickRule<EditText> mobileWithoutCountryCodeRule = new QuickRule<EditText>() {

        @Override
        public boolean isValid(EditText editText) {

            final String mobileNo = (String) editText.getTag();
            // Same shape as the optional Hong Kong rule but with first digits 6, 8 or 9; the
            // stored number in the tag still bypasses both checks.
            Pattern REGEXP_TW = Pattern.compile("\\s[689]\\d+");

            if (editText.getText().toString().equals(mobileNo))
                return true;

            return REGEXP_TW.matcher(editText.getText().toString()).matches() && isValidLocalMobileNo(editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.checkout_required_phone);
        }
    };


    private static final QuickRule<EditText> customPostalCodeRule = new QuickRule<EditText>() {
        @Override
        public boolean isValid(EditText editText) {
            // The pattern comes from the view tag under R.id.field_validation_regex; when no
            // pattern is set, any text passes, an empty field included.
            String regexp = (String) editText.getTag(R.id.field_validation_regex);
            Logger.verbose("custom regex is '%s'", regexp);

            if (TextUtils.isEmpty(regexp)) {
                return true;
            }

            // Compiled case-insensitive on each call, and matches() needs the whole text to fit,
            // so a pattern for "A1" also accepts "a1".
            Pattern REGEXP_TW = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
            return REGEXP_TW.matcher(editText.getText().toString()).matches();
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.error_invalid_postal_code);
        }
    };


    /**
     * Anything Double.parseDouble accepts counts, so "1e3", "NaN" and " 42 " with surrounding
     * spaces all return true.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String target) {
        Pattern emailRegEx = Pattern.compile(
                "\\A([\\w\\.%\\+\\-'!$]+)@([\\w\\-]+\\.)+([\\w]{2,})\\z", Pattern.CASE_INSENSITIVE);
        return emailRegEx.matcher(target).matches();
    }

    private static boolean isValidLocalMobileNo(String contactNumber) {
        // The country code from the session serves as the default region, so numbers without an
        // international prefix are read as local to it.
        return isValidMobileNo(contactNumber, SessionPrefs.getCountryCode());
    }

    public static boolean isValidMobileNo(String contactNumber, String countryIso) {
        Logger.debug("isValidMobileNo '%s'", contactNumber);
        PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
        try {
            // Both parsing and validation go through PhoneNumberHelper; a parse failure is logged
            // and reported as invalid instead of being thrown.
            return phoneUtil.isValidNumber(phoneUtil.parse(contactNumber, countryIso));
        } catch (PhoneParseException e) {
            Logger.error(e, "");
        }
        return false;
    }

    public static boolean isValidPassword(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Both bounds are inclusive: 6 and 128 characters pass, 5 and 129 fail.
            return (target.length() >= 6 && target.length() <= 128);
        }
    }

    public static class PrefixedPhoneRule<VIEW extends EditText> extends QuickRule<VIEW> {

        private String prefix;

        public PrefixedPhoneRule(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean isValid(EditText editText) {
            // The prefix is joined straight onto the typed text with no separator, so a prefix of
            // "+66" and typed digits are parsed as one number.
            return isValidLocalMobileNo(prefix + editText.getText().toString());
        }

        @Override
        public String getMessage(Context context) {
            return context.getResources().getString(StringResources.error_invalid_code_or_phone_number);
        }
    }
}
