/*
 * Static helper that returns the Throwable a ThrowableHolder exposes through its protected getter.
 */
package app.errors;

public final class ThrowableExtractor {
    public static Throwable extractThrowable(ThrowableHolder holder) {
        return holder.getThrowable();
    }
}
