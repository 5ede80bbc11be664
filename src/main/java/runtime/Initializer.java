package runtime;

import com.renvivel.perfectlib.PerfectLib;

/** Work that needs the SDK's database and content must wait for PerfectLib.init to succeed. */
public final class Initializer {
    private Initializer() {}

    public static void ensureInitialized() {
        if (PerfectLib.getState() != PerfectLib.State.INITIALIZED) {
            throw new IllegalStateException("PerfectLib is not initialized.");
        }
    }
}
