/*
 * Shared RxJava function that returns a Result's value or rethrows its error, which turns a failed
 * Result back into a stream error.
 */
package sku;
import io.reactivex.functions.Function;

final class ResultUnwrapper implements Function {

    private static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    private ResultUnwrapper() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((Result) t).getOrThrow();
    }
}
