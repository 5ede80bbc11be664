package com.renvivel.perfectlib.makeupcam.camera;

final class BagCallbacks implements mk.j_2 {
    private static final BagCallbacks INSTANCE = new BagCallbacks();

    private BagCallbacks() {
        // singleton
    }

    /**
     * One shared stateless instance that MakeupItem uses to build a new ColorInfo for each
     * element.
     */
    public static mk.j_2 copier() {
        return BagCallbacks.INSTANCE;
    }

    @Override
    public Object a(Object color) {
        return new makeupdata.MakeupTemplate.ColorInfo((makeupdata.MakeupTemplate.ColorInfo) color);
    }
}
