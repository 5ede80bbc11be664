/*
 * Defers a call to MappingModeHelper.access$4600 with the given callback until run is invoked, so
 * the step can be chained as a ThrowingRunnable.
 */
package com.renvivel.perfectlib;

/**
 * Mapping mode action runnable.
 */
final class MappingModeAction implements Functions.ThrowingRunnable {
    private final PerfectLib.EnableMappingModeCallback callback;

    private MappingModeAction(PerfectLib.EnableMappingModeCallback callback) {
        this.callback = callback;
    }

    public static Functions.ThrowingRunnable create(PerfectLib.EnableMappingModeCallback callback) {
        return new MappingModeAction(callback);
    }

    @Override
    public void run() {
        MappingModeHelper.access$4600(callback);
    }
}
