// Stand-in for the try-on library's analytics agent (Flurry, which is not rebuilt): start and
// stop are accepted and nothing is sent.
package tracking;

public final class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    private AnalyticsAgent() {}

    public static void init() {
    }

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
