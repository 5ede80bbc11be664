/*
 * Static argument checks, a shared equality predicate and three-way comparison helpers.
 */
package util.check;

import app.network.functional.BiPredicate;

import java.util.Objects;

public final class Checks {
    /**
     * checkPositive(0, "count") throws with the message "count > 0 required but it was 0".
     * Positive values are returned unchanged.
     */
    public static int checkPositive(int value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + value);
        }
        return value;
    }

    static final BiPredicate<Object, Object> EQUALS_PREDICATE = new EqualsPredicate();

    @SuppressWarnings("unchecked")
    public static <T> BiPredicate<T, T> equalsPredicate() {
        // One shared instance serves every type T; the cast holds because test only passes its
        // arguments to equal as Objects.
        return (BiPredicate<T, T>) EQUALS_PREDICATE;
    }

    static final class EqualsPredicate implements BiPredicate<Object, Object> {
        @Override
        public boolean test(Object a, Object b) {
            return equal(a, b);
        }
    }

    public static <T> T requireNonNull(T object, String message) {
        return Objects.requireNonNull(object, message);
    }

    /** Null-safe equality check. */
    public static boolean equal(Object a, Object b) {
        // Two nulls are equal. A null first argument with a non-null second returns false without
        // calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int compareInt(int a, int b) {
        // Returns exactly -1, 0 or 1 without computing a - b, which would overflow for inputs such
        // as Integer.MIN_VALUE and 1.
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareLong(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }
}
