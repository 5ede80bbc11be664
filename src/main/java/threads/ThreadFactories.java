/*
 * Builds thread factories whose threads get a prefix plus a counter kept per factory, so each
 * factory numbers its threads from 1.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadFactories {
    private ThreadFactories() {}

    /** Threads named prefix + a running number. */
    public static ThreadFactory named(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, prefix + count.incrementAndGet());
    }
}
