package app.phone;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone-number parsing and validation for the forms, over Google's libphonenumber metadata. A
 * number is read in the region given (ISO 3166 code such as "SG"), so local numbers need no
 * country prefix; a number starting with "+" is read in its own country.
 */
public final class PhoneNumberHelper {

    private static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper();

    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    private PhoneNumberHelper() {
    }

    public static PhoneNumberHelper getInstance() {
        return INSTANCE;
    }

    /** Reads the number; the region may be lower case. */
    public Phonenumber.PhoneNumber parse(String number, String region) throws PhoneParseException {
        try {
            return util.parse(number, region == null ? null : region.toUpperCase(java.util.Locale.US));
        } catch (NumberParseException e) {
            throw new PhoneParseException(e.getMessage(), e);
        }
    }

    /** True when the number is a valid number of its country (any line type). */
    public boolean isValidNumber(Phonenumber.PhoneNumber number) {
        return number != null && util.isValidNumber(number);
    }

    /** True when the number is a valid mobile (or mobile-or-fixed) number of its country. */
    public boolean isValidMobileNumber(Phonenumber.PhoneNumber number) {
        if (!isValidNumber(number)) {
            return false;
        }
        PhoneNumberUtil.PhoneNumberType type = util.getNumberType(number);
        return type == PhoneNumberUtil.PhoneNumberType.MOBILE
                || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE;
    }

    /** The number in international form, e.g. "+65 9123 4567". */
    public String formatInternational(Phonenumber.PhoneNumber number) {
        return util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }
}
