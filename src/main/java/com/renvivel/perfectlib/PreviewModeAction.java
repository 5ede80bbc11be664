/*
 * Captures a preview-mode flag and its callback and, when run, passes both to
 * PerfectLib.access$7400; the flag is final, so each instance stands for one requested state.
 */
package com.renvivel.perfectlib;

/**
 * Preview mode change action.
 */
final class PreviewModeAction implements Functions.ThrowingRunnable {
    private final boolean enabled;
    private final PerfectLib.PreviewModeCallback callback;

    private PreviewModeAction(boolean enabled, PerfectLib.PreviewModeCallback callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    public static Functions.ThrowingRunnable create(boolean enabled, PerfectLib.PreviewModeCallback callback) {
        return new PreviewModeAction(enabled, callback);
    }

    @Override
    public void run() {
        PerfectLib.access$7400(enabled, callback);
    }
}
