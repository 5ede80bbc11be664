/*
 * Hands one value to the subscriber once a positive request and the value have both arrived.
 * Whichever of request and emit comes first records its arrival in the atomic state, and the
 * second calls onNext and then onComplete unless the state has become cancelled meanwhile. States
 * 8, 16 and 32 form a separate mode: emit marks the value ready before signalling the subscriber,
 * c takes it, d reports whether one is waiting, and e discards it. cancel clears the value from
 * any state.
 */
package app.rx.subscriptions;

import org.reactivestreams.Subscriber;

// State values: 0 idle, 1 value stored without request, 2 requested without value,
// 3 done, 4 cancelled, 8 waiting for a value to poll, 16 value ready to poll, 32 value taken.
public class ScalarSubscription<T> extends AbstractScalarSubscription<T> {
    protected T value;
    protected final Subscriber<? super T> subscriber;

    public ScalarSubscription(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }



    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validateRequest(n)) {
            for (; ; ) {
                int s = get();
                // Clearing bit 0 lets only states 0 and 1 through; a repeated request, a finished
                // or cancelled subscription and the polling states all return here.
                if ((s & ~1) != 0) {
                    return;
                }
                if (s == 1) {
                    // Only the caller that wins the move from 1 to 3 delivers, so the stored value
                    // is sent once even if requests race.
                    if (compareAndSet(1, 3)) {
                        T v = value;
                        if (v != null) {
                            value = null;
                            Subscriber<? super T> subscriber = this.subscriber;
                            subscriber.onNext(v);
                            if (get() != 4) {
                                subscriber.onComplete();
                            }
                        }
                    }
                    return;
                }
                if (compareAndSet(0, 2)) {
                    return;
                }
            }
        }
    }

    public final void emit(T v) {
        int s = get();
        for (; ; ) {
            if (s == 8) {
                this.value = v;
                this.lazySet(16);
                Subscriber<? super T> subscriber = this.subscriber;
                subscriber.onNext(v);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            if ((s & ~2) != 0) {
                return;
            }
            if (s == 2) {
                this.lazySet(3);
                Subscriber<? super T> subscriber = this.subscriber;
                subscriber.onNext(v);
                if (get() != 4) {
                    subscriber.onComplete();
                }
                return;
            }
            value = v;
            if (compareAndSet(0, 1)) {
                return;
            }
            // A failed compare-and-set means the state moved; cancelled drops the value, and any
            // other state goes round the loop again.
            s = get();
            if (s == 4) {
                value = null;
                return;
            }
        }
    }

    @Override
    public final T c() {
        if (get() == 16) {
            lazySet(32);
            final T v = this.value;
            this.value = null;
            return v;
        }
        return null;
    }

    @Override
    public final boolean d() {
        return get() != 16;
    }

    @Override
    public final void e() {
        lazySet(32);
        this.value = null;
    }

    public final boolean isCancelled() {
        return get() == 4;
    }

    @Override
    public void cancel() {
        set(4);
        this.value = null;
    }
}
