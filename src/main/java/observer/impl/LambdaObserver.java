/*
 * Adapts four throwing callbacks into a MaybeObserver that is also its own Disposable. The object
 * is itself an AtomicReference holding the upstream Disposable; DISPOSED in that slot marks it
 * finished, and isDisposed checks only for that. An exception thrown by a callback is sent on to
 * onError or to RxJavaPlugins instead of escaping to the caller of the signal.
 */
package observer.impl;

import reactive.MaybeObserver;
import disposables.Disposable;
import exceptions.CompositeException;
import exceptions.Exceptions;
import app.network.functional.ThrowingConsumer;
import app.network.functional.ThrowingRunnable;
import internal.DisposableHelper;
import plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable>
        implements Disposable, MaybeObserver<T> {


    final ThrowingConsumer<? super T> onNextConsumer;

    final ThrowingConsumer<? super Throwable> onErrorConsumer;

    final ThrowingRunnable onCompleteAction;

    final ThrowingConsumer<? super Disposable> onSubscribeConsumer;

    public LambdaObserver(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError,
                          ThrowingRunnable onComplete,
                          ThrowingConsumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable. If the onSubscribe callback throws, the
        // upstream is disposed and the failure goes to onError.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onSuccess(T value) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                // throwIfFatal rethrows fatal errors. Any other failure disposes the upstream and
                // is delivered through onError.
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The slot is marked DISPOSED before the callback runs, so a later onSuccess or
            // onComplete is ignored and a later onError goes to the plugin handler.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The original error and the callback's failure are kept together in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
