/*
 * Provides a CANCELLED marker subscription whose request and cancel do nothing, plus static checks
 * that hand problems to wl.a_2.r and return false instead of throwing.
 */
package app.rx.subscriptions;

import org.reactivestreams.Subscription;

public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            wl.a_2.r(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // The extra subscription is cancelled so it does not stay active while the current one
            // is kept.
            next.cancel();
            reportAlreadySet();
            return false;
        }
        return true;
    }

    public static void reportAlreadySet() {
        wl.a_2.r(new el.d_2("Subscription already set!"));
    }

    public static boolean validateRequest(long n) {
        if (n <= 0) {
            wl.a_2.r(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    @Override
    public void cancel() {
        // Nothing to cancel.
    }

    @Override
    public void request(long event) {
        // Requests are ignored.
    }
}
