/*
 * Shared stateless Function that returns a PaletteItem's palette; an input of any other type fails
 * with ClassCastException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Function;
import makeup.MakeupData;

final class PaletteExtractor implements Function {
    private static final PaletteExtractor INSTANCE = new PaletteExtractor();

    private PaletteExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((MakeupData.PaletteItem) obj).getPalette();
    }
}
