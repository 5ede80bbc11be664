/*
 * Guava Function that maps a named item to its getName value; a null item throws
 * NullPointerException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Function;
import makeup.MakeupData;

final class NameExtractor implements Function<MakeupData.NamedItem, String> {
    @Override // base.Function
    public String apply(MakeupData.NamedItem namedItem) {
        return namedItem.getName();
    }
}
