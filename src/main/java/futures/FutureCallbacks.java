/*
 * Attaches Guava future callbacks, either through AppContextHolder's post or through an executor
 * the caller chooses.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import app.AppContextHolder;

public final class FutureCallbacks {
    private FutureCallbacks() {}

    /** The callback runs on the main thread. */
    public static <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback) {
        // The method reference makes AppContextHolder.post the executor, so each callback runnable
        // is handed to post.
        Futures.addCallback(future, callback, AppContextHolder::post);
    }

    public static <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
