// Stand-in for the live makeup controller of the try-on library's native renderer. It renders
// nothing: it keeps the engine lock, the modes the engine needs, and collects the parameters of
// an effect the library builds.
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import makeup.BeautyMode;

public final class LiveMakeupCtrl {
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    /** Modes that need the face models before anything else can be drawn. */
    public static final Set<BeautyMode> requiredTypes = Collections.unmodifiableSet(EnumSet.of(BeautyMode.EYE_BROW, BeautyMode.FACE_RESHAPER));

    private LiveMakeupCtrl() {}

    /** The parameters of one effect, as the renderer would take them. */
    public static final class ApplyParams {
        public final Map<String, Object> values;

        ApplyParams(Map<String, Object> values) {
            this.values = Collections.unmodifiableMap(values);
        }

        public static final class Builder {
            private final Map<String, Object> values = new HashMap<>();

            private Builder put(String key, Object value) {
                values.put(key, value);
                return this;
            }

            public Builder setDyeMode(Object v) { return put("dyeMode", v); }
            public Builder setFirstBlend(float v) { return put("firstBlend", v); }
            public Builder setSecondBlend(float v) { return put("secondBlend", v); }
            public Builder setOmbreRange(float v) { return put("ombreRange", v); }
            public Builder setPaletteGuids(List<String> v) { return put("paletteGuids", v); }
            public Builder setIntensities(List<Integer> v) { return put("intensities", v); }
            public Builder setSecondIntensities(List<Integer> v) { return put("secondIntensities", v); }
            public Builder setHighlightParams(FaceContourConfig.ContourParams v) { return put("highlight", v); }
            public Builder setContourParams(FaceContourConfig.ContourParams v) { return put("contour", v); }
            public Builder setCoverage(int v) { return put("coverage", v); }
            public Builder setShininess(int v) { return put("shininess", v); }
            public Builder setLipLinerType(Object v) { return put("lipLinerType", v); }
            public Builder setLinerThickness(int v) { return put("linerThickness", v); }
            public Builder setLinerFeather(int v) { return put("linerFeather", v); }
            public Builder setShapeWidth(int v) { return put("shapeWidth", v); }
            public Builder setShapeHeight(int v) { return put("shapeHeight", v); }
            public Builder setShapeCurvature(int v) { return put("shapeCurvature", v); }
            public Builder setLipLinerPatterns(List<LipLinerConfig.LipLinerColorPattern> v) { return put("lipLinerPatterns", v); }
            public Builder setStretch(int v) { return put("stretch", v); }
            public Builder setBackgroundStretch(int v) { return put("backgroundStretch", v); }
            public Builder setShift(int v) { return put("shift", v); }
            public Builder setSliderShift(int v) { return put("sliderShift", v); }
            public Builder setNoseRaise(int v) { return put("noseRaise", v); }
            public Builder setNoseWing(int v) { return put("noseWing", v); }
            public Builder setStretchRight(int v) { return put("stretchRight", v); }

            public ApplyParams build() {
                return new ApplyParams(values);
            }
        }
    }
}
