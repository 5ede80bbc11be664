/*
 * Base for single-value subscriptions whose state lives in the inherited AtomicInteger; its final
 * method a always throws UnsupportedOperationException.
 */
package app.rx.subscriptions;

import il.d_2;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public abstract class AbstractScalarSubscription<T> extends AtomicInteger implements d_2, Subscription {

    @Override
    public final boolean a(Object event) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
