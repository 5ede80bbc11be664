// Stand-in for the native renderer's configuration (try-on library): it only keeps the switches
// the library sets on it.
package render;

public final class RenderConfig {
    public static volatile boolean developerMode;

    private RenderConfig() {}
}
