/*
 * A stateless singleton Guava Function that casts each argument to
 * makeupdata.MakeupTemplate.ColorInfo and returns whatever MakeupCamera.ColorHelper.copyColor
 * makes of it.
 */
package com.renvivel.perfectlib.makeupcam.camera;
import com.google.common.base.Function;

final class ColorMapper implements Function {
    private static final ColorMapper INSTANCE = new ColorMapper();

    private ColorMapper() {
        // singleton
    }

    public static Function instance() {
        return ColorMapper.INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamera.ColorHelper.copyColor((makeupdata.MakeupTemplate.ColorInfo) obj);
    }
}
