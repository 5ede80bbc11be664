package app.validation;

import java.util.regex.Pattern;

/**
 * Whole-text regular-expression check. A null value never matches; the pattern must match the
 * entire text, not a part of it.
 */
public class PatternChecker {

    private final Pattern pattern;

    /**
     * @param caseInsensitive true to ignore letter case while matching
     */
    public PatternChecker(String regex, boolean caseInsensitive) {
        if (regex == null || regex.isEmpty()) {
            throw new IllegalArgumentException("Regular expression is missing");
        }
        pattern = caseInsensitive ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex);
    }

    public boolean isValid(String value) {
        return value != null && pattern.matcher(value).matches();
    }
}
