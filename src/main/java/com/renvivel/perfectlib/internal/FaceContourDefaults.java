package com.renvivel.perfectlib.internal;

import java.util.Collections;

import beauty.ItemSubType;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourConfig;

/** The side of a face contour that no pattern covers: no shade, no colour. */
public final class FaceContourDefaults {
    private FaceContourDefaults() {}

    public static FaceContourConfig.ContourParams highlight() {
        return new FaceContourConfig.ContourParams("", "", "", "", "", Collections.emptyList(), ItemSubType.POWDER, 0, 0);
    }

    public static FaceContourConfig.ContourParams contour() {
        return new FaceContourConfig.ContourParams("", "", "", "", "", Collections.emptyList(), ItemSubType.POWDER, 1, 0);
    }
}
