// Stand-in for the native makeup engine's preview state (try-on library): nothing is previewed,
// so reset does nothing.
package makeup;

public final class PreviewController {
    private static final PreviewController INSTANCE = new PreviewController();

    private PreviewController() {}

    public static PreviewController getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
