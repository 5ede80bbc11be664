package sku;

/**
 * Yields the value of a success Result and rethrows the stored error otherwise.
 */
final class ResultUnwrapper implements fl.g_2 {

    private static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    private ResultUnwrapper() {

    }

    public static fl.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0) {
        return ((Result) arg0).getOrThrow();
    }
}
