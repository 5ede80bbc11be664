// Stand-in for the native makeup engine's session state (try-on library): the engine keeps the
// applied look, effects, face data, intensities and palettes; here there is none to clear.
package makeup;

public final class MakeupSession {
    private static final MakeupSession INSTANCE = new MakeupSession();
    private volatile boolean enabled;

    private MakeupSession() {}

    public static MakeupSession getInstance() {
        return INSTANCE;
    }

    public void clearLook() {
    }

    public void clearEffects() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearFaceData() {
    }

    public void clearIntensities() {
    }

    public void clearPalettes() {
    }
}
