// Stand-in for the native live renderer's settings (try-on library): nothing to reset, since
// nothing is rendered.
package settings;

public final class LiveSettings {
    private LiveSettings() {}

    public static void reset() {
    }
}
