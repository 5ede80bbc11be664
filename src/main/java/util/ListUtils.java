package util;

import java.util.Arrays;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * The items of first followed by those of rest, in a new array of first's type.
     */
    @SafeVarargs
    public static <T> T[] concat(T[] first, T... rest) {
        T[] result = Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, result, first.length, rest.length);
        return result;
    }

    /**
     * True when array holds value.
     */
    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
