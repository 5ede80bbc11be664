/*
 * Passes success and error signals straight to a downstream SingleObserver. It stores the upstream
 * Disposable, through DisposableHelper.replace, in an AtomicReference that the caller supplies, so
 * whoever holds that reference can dispose the subscription.
 */
package observer.impl;

import reactive.SingleObserver;
import disposables.Disposable;
import internal.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingSingleObserver<T> implements SingleObserver<T> {

    final AtomicReference<Disposable> upstream;

    final SingleObserver<? super T> downstream;

    public ForwardingSingleObserver(AtomicReference<Disposable> ref, SingleObserver<? super T> singleObserver) {
        this.upstream = ref;
        this.downstream = singleObserver;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(upstream, d);
    }

    @Override
    public void onSuccess(T t) {
        downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

}
