/*
 * Developer mode belongs to each instance, while the init result is static and shared by the whole
 * process. Only Authenticator, in this package, sets the init result. Preview mode is not held
 * here; setPreviewMode writes it straight to SdkSettings.
 */
package sdkstate;

import android.util.Pair;

import result.InitResultType;
import settings.SdkSettings;

/** State of the running SDK: developer mode and the outcome of the last licence check. */
public final class SdkState {
    /**
     * Null until the first licence check ends. It is replaced as one Pair, so a reader never sees
     * the message of one check with the type of another.
     */
    private static volatile Pair<String, InitResultType> initResult;
    private volatile boolean developerMode;

    SdkState() {}

    public static Pair<String, InitResultType> getInitResult() {
        return initResult;
    }

    static void setInitResult(String message, InitResultType type) {
        initResult = Pair.create(message, type);
    }

    public static void setPreviewMode(boolean enabled) {
        SdkSettings.getInstance().setPreviewMode(enabled);
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void clear() {
        developerMode = false;
    }
}
