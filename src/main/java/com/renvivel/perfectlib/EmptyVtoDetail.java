package com.renvivel.perfectlib;

import java.util.Collections;

/**
 * VTO detail that reports no palettes and no patterns.
 */
final class EmptyVtoDetail extends VtoDetail {

    EmptyVtoDetail() {
        super();
    }

    /**
     * Delivers an empty palette list to the callback.
     */
    static void access$4000(VtoObject.Callback callback) {
        // Collections.emptyList is immutable; a callback that adds to it gets
        // UnsupportedOperationException.
        callback.onSuccess(Collections.emptyList());
    }

    /**
     * Delivers an empty pattern list to the callback.
     */
    static void access$4100(VtoObject.Callback callback) {
        callback.onSuccess(Collections.emptyList());
    }

    @Override
    public void getPalettes(final VtoObject.Callback<VtoPalette> callback) {
        // The callback is not invoked here; it is reached through the posted task.
        AppContextHolder.post(EmptyPalettesTask.create(callback));
    }

    @Override
    public void getPatterns(final VtoObject.Callback<VtoPattern> callback) {
        AppContextHolder.post(EmptyPatternsTask.create(callback));
    }
}
