/*
 * Whichever caller finds emitting false takes the emitter role under the object's lock and calls
 * downstream directly. Callers that find it true append a NotificationLite entry to queue instead,
 * and drainLoop has the emitter replay those entries before it gives up the role. Once done is
 * set, onNext and onComplete turn away later signals, and a late onError goes to
 * RxJavaPlugins.onError.
 */
package app.serial;

import reactive.Observer;

import disposables.Disposable;

import helpers.DisposableHelper;

import util.AppendOnlyLinkedArrayList;
import util.NotificationLite;

import plugins.RxJavaPlugins;

/**
 * Serializes access to the Observer
 * onNext, onError and onComplete methods.
 *
 */
public final class SerializedObserver<T> implements Disposable, Observer<T> {

    final Observer<? super T> downstream;
    final boolean delayError;

    /**
     * Set by onSubscribe; dispose, isDisposed and a null onNext all dereference it, so they need
     * onSubscribe to have run first.
     */
    Disposable upstream;

    /**
     * True while one thread owns delivery to downstream; it is read and written only inside
     * synchronized(this).
     */
    boolean emitting;

    /**
     * Created with capacity 4 the first time a signal arrives during an emission; drainLoop takes
     * it and sets it to null under the lock.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so that the unlocked fast-path checks see a terminal signal set by another thread;
     * each method checks it again under the lock because it may change between the two reads.
     */
    volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        if (done) {
            return;
        }
        // A null item is treated as a protocol error: upstream is cancelled and the
        // NullPointerException goes through onError like any other error.
        if (value == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }
        // Called outside the lock so downstream work does not block other producers, which only
        // queue while emitting is true.
        downstream.onNext(value);
        drainLoop();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        boolean callOnError;
        synchronized (this) {
            if (done) {
                callOnError = true;
            } else {
                // Another thread is emitting, so the error is left for it, and done is set now so
                // later signals are refused. Without delayError, setFirst writes the error into
                // the first slot so the drain meets it before any queued items; with delayError it
                // is appended after them.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object err = NotificationLite.error(e);
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }

                done = true;
                emitting = true;
                callOnError = false;
            }
        }

        // callOnError is true only when done was set between the fast check and taking the lock;
        // that error goes to RxJavaPlugins rather than downstream.
        if (callOnError) {
            RxJavaPlugins.onError(e);
        } else {
            downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        // done and emitting stay true afterwards, so no later signal reaches downstream.
        downstream.onComplete();
    }

    /**
     * Runs only on the thread that holds emitting. Each pass swaps out the whole queue under the
     * lock and replays it without the lock; emitting is cleared only when a pass finds no queue.
     * Example: if two items are queued while downstream handles the first, the second pass
     * delivers both and the third pass finds null and releases emitting.
     */
    void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it has delivered an error or completion; the loop then
            // exits with emitting still true, so nothing further is emitted.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
