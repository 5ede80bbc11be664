package rxsupport;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import util.Logger;

/** Subscribes to a Completable whose end nobody waits for; an error is only logged. */
public final class SilentObserver implements CompletableObserver {
    private SilentObserver() {}

    public static SilentObserver create() {
        return new SilentObserver();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("SilentObserver", "onError", e);
    }
}
