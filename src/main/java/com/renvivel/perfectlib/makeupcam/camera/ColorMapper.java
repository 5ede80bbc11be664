package com.renvivel.perfectlib.makeupcam.camera;

/**
 * One shared stateless instance that maps each element through MakeupCamera.ColorHelper.copyColor.
 */
final class ColorMapper implements mk.j_2 {
    private static final ColorMapper INSTANCE = new ColorMapper();

    private ColorMapper() {
        // singleton
    }

    public static mk.j_2 instance() {
        return ColorMapper.INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        // Input that is not a ColorInfo fails with ClassCastException.
        return MakeupCamera.ColorHelper.copyColor((makeupdata.MakeupTemplate.ColorInfo) obj);
    }
}
