package com.renvivel.perfectlib;

/**
 * Action that runs the cache helper's cleanup step.
 */
final class CleanupAction implements Functions.ThrowingRunnable {
    /**
     * Holds no state, so one shared instance is reused.
     */
    private static final CleanupAction INSTANCE = new CleanupAction();

    private CleanupAction() {}

    public static Functions.ThrowingRunnable create() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Takes no arguments; nothing from the caller reaches the helper.
        CacheHelper.access$7600();
    }
}
