package com.renvivel.perfectlib;

import com.google.common.base.Function;

/** A colour index of a sub-palette id ("palette_1_3") written as the table stores it: "1". */
final class PaletteIndexMapper implements Function<String, String> {
    private PaletteIndexMapper() {}

    static PaletteIndexMapper create() {
        return new PaletteIndexMapper();
    }

    @Override
    public String apply(String index) {
        return String.valueOf(Integer.parseInt(index.trim()));
    }
}
