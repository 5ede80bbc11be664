package rxsupport;

import io.reactivex.functions.Consumer;
import util.Logger;

/** Errors that RxJava can no longer deliver (the subscriber is gone) are logged, not thrown. */
public final class RxErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Logger.error("RxErrorHandler", "Undeliverable error.", throwable);
    }
}
