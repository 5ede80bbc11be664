/*
 * start() records System.nanoTime() in the returned item, and close() logs the elapsed time
 * through Logger.debug. Used in try-with-resources, the time is logged even when the block throws.
 */
package trace;

import util.Logger;

/** Timing of named steps: start() begins one, close() logs how long it took. */
public final class DyVariableSource {
    private DyVariableSource() {}

    public static ProductItem start(String tag, String label) {
        return new ProductItem(tag, label);
    }

    public static final class ProductItem implements AutoCloseable {
        private final String tag;
        private final String label;
        private final long startNanos = System.nanoTime();

        ProductItem(String tag, String label) {
            this.tag = tag;
            this.label = label;
        }

        @Override
        public void close() {
            // Integer division truncates, so 1,999,999 ns logs as 1 ms.
            Logger.debug(tag, label + " took " + (System.nanoTime() - startNanos) / 1000000 + " ms");
        }
    }
}
