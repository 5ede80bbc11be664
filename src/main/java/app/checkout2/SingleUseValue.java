/*
 * get returns the wrapped value on the first call and null on every later call.
 */
package app.checkout2;

public class SingleUseValue<T> {
    private final T value;
    private boolean consumed;

    public SingleUseValue(T value) {
        this.value = value;
    }

    public final T get() {
        if (!consumed) {
            consumed = true;
            return value;
        } else {
            return null;
        }
    }
}
