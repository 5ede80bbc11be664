/*
 * Holds no state, so create returns one shared instance each time; run calls
 * LookHandler.access$9100 with no arguments.
 */
package com.renvivel.perfectlib;

/**
 * Action that runs the look handler's cleanup step.
 */
final class LookCleanupAction implements Functions.ThrowingRunnable {
    private static final LookCleanupAction INSTANCE = new LookCleanupAction();

    private LookCleanupAction() {}

    public static Functions.ThrowingRunnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        LookHandler.access$9100();
    }
}
