/*
 * Shared stateless ThrowingFunction that casts its input to a List and returns what
 * LiveMakeupCtrl.access$6400 gives for it; a non-list input fails with ClassCastException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import app.network.functional.ThrowingFunction;
import java.util.List;

final class PaletteIdExtractor implements ThrowingFunction {
    private static final PaletteIdExtractor INSTANCE = new PaletteIdExtractor();

    private PaletteIdExtractor() {
    }

    public static ThrowingFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return LiveMakeupCtrl.access$6400((List) obj);
    }
}
