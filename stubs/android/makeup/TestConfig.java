// Stand-in for the native makeup engine's test switches (try-on library): always off.
package makeup;

public final class TestConfig {
    private static final TestConfig INSTANCE = new TestConfig();

    private TestConfig() {}

    public static TestConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }
}
