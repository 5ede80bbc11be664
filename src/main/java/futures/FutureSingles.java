/*
 * Bridges a ListenableFuture to a Single. The Single's result or error comes from a Guava callback
 * that runs on the given executor.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import io.reactivex.Single;

/** A ListenableFuture seen as a Single; disposing the Single cancels the future. */
public final class FutureSingles {
    private FutureSingles() {}

    public static <T> Single<T> from(ListenableFuture<T> future, Executor executor) {
        return Single.create(emitter -> {
            // cancel(false) does not interrupt a task that is already running.
            emitter.setCancellable(() -> future.cancel(false));
            Futures.addCallback(future, new FutureCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    // RxJava does not allow null in a Single, so a null result turns into an error
                    // instead of a value.
                    emitter.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable t) {
                    // tryOnError drops the error when the Single is already disposed. This happens
                    // with the CancellationException that follows a cancel.
                    emitter.tryOnError(t);
                }
            }, executor);
        });
    }
}
