/*
 * A stateless singleton Guava Function whose apply casts its argument to
 * beauty.EffectModels.ColorItem and returns a new ColorItem built from it; MakeupItem maps its
 * color lists through it.
 */
package com.renvivel.perfectlib.makeupcam.camera;
import com.google.common.base.Function;

final class BagCallbacks implements Function {
    private static final BagCallbacks INSTANCE = new BagCallbacks();

    private BagCallbacks() {
        // singleton
    }

    public static Function copier() {
        return BagCallbacks.INSTANCE;
    }

    @Override
    public Object apply(Object color) {
        return new beauty.EffectModels.ColorItem((beauty.EffectModels.ColorItem) color);
    }
}
