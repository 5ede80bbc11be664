package network;

import java.util.concurrent.atomic.AtomicReference;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookListResponse;

/** Answers of the SDK server that are kept while the app runs. */
public enum NetworkManager {
    INSTANCE;

    /** The last look list the server sent. */
    public final ResponseCache<LookListResponse> lookListCache = new ResponseCache<>();

    public static final class ResponseCache<T> {
        private final AtomicReference<T> value = new AtomicReference<>();

        public T get() {
            return value.get();
        }

        public void set(T response) {
            value.set(response);
        }

        public void clear() {
            value.set(null);
        }
    }
}
