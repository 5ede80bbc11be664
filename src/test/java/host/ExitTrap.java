package host;

import java.security.Permission;

/**
 * Turns the app's process exit (its restart after a settings change) into an exception the test
 * can catch, so the test JVM keeps running.
 */
@SuppressWarnings("removal")
final class ExitTrap extends SecurityManager {
    static final class Exit extends RuntimeException {
        Exit(int status) {
            super("exit " + status);
        }
    }

    @Override
    public void checkExit(int status) {
        throw new Exit(status);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }
}
