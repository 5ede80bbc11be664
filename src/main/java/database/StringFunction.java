/*
 * Stateless Guava Function singleton that maps each string through EntityTable.convert; the
 * private constructor leaves instance() as the only way to obtain it.
 */
package database;

final class StringFunction implements com.google.common.base.Function<String, String> {

    private static final StringFunction INSTANCE = new StringFunction();

    private StringFunction() {
    }

    public static com.google.common.base.Function<String, String> instance() {
        return INSTANCE;
    }

    @Override
    public String apply(final String input) {
        return EntityTable.convert(input);
    }
}
