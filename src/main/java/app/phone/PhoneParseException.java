package app.phone;

/**
 * A phone number that could not be read at all (for example letters only, or too short), as
 * opposed to one that reads but is not a valid number for its country.
 */
public class PhoneParseException extends Exception {

    public PhoneParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
