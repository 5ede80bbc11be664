/*
 * Turns a single-value result into a blocking Future: onSuccess or onError records the outcome and
 * releases a one-count latch that get waits on. The upstream reference also serves as the state
 * flag. It holds the subscription while running, this object once a result has arrived, and
 * DISPOSED after cancel. Whichever of completion or cancel wins the compare-and-set decides the
 * outcome.
 */
package observer.impl;

import reactive.SingleObserver;
import disposables.Disposable;
import internal.DisposableHelper;
import util.ThreadChecks;
import util.TimeoutMessages;
import plugins.RxJavaPlugins;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureSingleObserver<T> extends CountDownLatch
        implements Disposable, SingleObserver<T>, Future<T> {

    /**
     * Written before countDown, so a thread returning from await sees it.
     */
    T value;
    Throwable error;
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    public FutureSingleObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void dispose() {
        // Cancellation goes through cancel(boolean).
    }

    @Override
    public boolean isDisposed() {
        return isDone();
    }

    @Override
    public void onSuccess(T t) {
        Disposable a = upstream.get();
        // A result that arrives after cancel is dropped.
        if (a == DisposableHelper.DISPOSED) {
            return;
        }
        value = t;
        upstream.compareAndSet(a, this);
        countDown();
    }

    @Override
    public void onError(Throwable t) {
        for (;;) {
            Disposable a = upstream.get();
            if (a == DisposableHelper.DISPOSED) {
                // After cancel, nothing here can take the error, so it is handed to the
                // RxJavaPlugins handler.
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            if (upstream.compareAndSet(a, this)) {
                countDown();
                return;
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        for (;;) {
            Disposable a = upstream.get();
            // Returns false when a result has already arrived or cancel has already run. Otherwise
            // it disposes the upstream, if one was set, and releases any waiting get.
            if (a == this || a == DisposableHelper.DISPOSED) {
                return false;
            }
            if (upstream.compareAndSet(a, DisposableHelper.DISPOSED)) {
                if (a != null) {
                    a.dispose();
                }
                countDown();
                return true;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public boolean isDone() {
        return getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (getCount() != 0) {
            // Checked only when the call would actually block.
            ThreadChecks.verifyNonBlocking();
            await();
        }

        // Cancellation is checked before the error, so a cancelled future throws
        // CancellationException even if an error was also recorded.
        if (isCancelled()) {
            throw new CancellationException();
        }
        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (getCount() != 0) {
            ThreadChecks.verifyNonBlocking();
            // await returns false when the time runs out first, for example get(5, SECONDS) with
            // no result yet.
            if (!await(timeout, unit)) {
                throw new TimeoutException(TimeoutMessages.timeoutMessage(timeout, unit));
            }
        }

        if (isCancelled()) {
            throw new CancellationException();
        }
        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }
}
