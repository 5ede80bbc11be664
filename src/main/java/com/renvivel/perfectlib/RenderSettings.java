package com.renvivel.perfectlib;

import java.util.List;

import app.network.functional.ThrowingFunction;
import palettedb.PatternSupport;

/** Which texture a lip liner palette is drawn with: the first one the palette supports. */
final class RenderSettings {
    private RenderSettings() {}

    static ThrowingFunction<List<PatternSupport>, String> get() {
        return supports -> supports.isEmpty() ? "" : supports.get(0).getItemGuid();
    }
}
