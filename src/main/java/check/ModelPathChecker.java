/*
 * Static precondition checks that throw the standard unchecked exceptions and otherwise return the
 * checked value, so a call can sit inside an assignment, as in the builders' constructors.
 */
package check;

/** Argument checks of the SDK. */
public final class ModelPathChecker {
    private ModelPathChecker() {}

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The value must be non-null and pass its own validation. */
    public static <T extends com.renvivel.perfectlib.makeupcam.camera.Validatable> T requireValid(T value) {
        // A null value fails here before validate runs, and any exception from validate passes
        // through uncaught.
        checkNotNull(value).validate();
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static int checkIndex(int index, int size) {
        // Valid indexes run from 0 to size minus 1, so checkIndex(3, 3) throws with the message
        // index=3, size=3.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index=" + index + ", size=" + size);
        }
        return index;
    }
}
