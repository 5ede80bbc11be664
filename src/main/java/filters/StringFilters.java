/*
 * Returns a Guava predicate that accepts strings that are neither null nor zero length.
 */
package filters;

import android.text.TextUtils;

import com.google.common.base.Predicate;

public final class StringFilters {
    private StringFilters() {}

    public static Predicate<String> notEmpty() {
        return s -> !TextUtils.isEmpty(s);
    }
}
