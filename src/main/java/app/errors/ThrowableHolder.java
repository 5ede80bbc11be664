/*
 * Abstract base for objects that carry a Throwable, which subclasses supply through getThrowable.
 */
package app.errors;

public abstract class ThrowableHolder {
    protected ThrowableHolder() {}

    protected abstract Throwable getThrowable();
}
