/*
 * Lip liner settings: a liner type, five integer style values and a non-empty list of color
 * patterns, assembled through LipLinerConfigBuilder. resolveLipLinerType picks the type from a
 * list by testing whether a supplied function returns the satin texture name. Each
 * LipLinerColorPattern rebuilds its colors on construction and exposes them only through a
 * read-only view.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import check.ModelPathChecker;
import com.google.common.collect.ImmutableList;
import com.renvivel.perfectlib.jniproxy.LipLinerType;
import app.network.functional.ThrowingFunction;
import util.CollectionUtils;
import util.Exceptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LipLinerConfig {
    final LipLinerType type;
    final int lineWidth;
    final int opacity;
    final int smoothness;
    final int shine;
    final int blur;
    private final List<LipLinerColorPattern> colorPatterns;

    /**
     * Returns LIPLINER_BRIGHT only when the list is non-empty and the function's result equals
     * "lip_liner_texture_satin" ignoring case; an empty list skips the function entirely, and a
     * null result or any other string gives LIPLINER_THICK. Anything the function throws is passed
     * to Exceptions.propagate and the result is thrown.
     */
    public static <T> LipLinerType resolveLipLinerType(List<T> list, ThrowingFunction<List<T>, String> throwingFunction) {
        try {
            return (CollectionUtils.isEmpty(list) || !"lip_liner_texture_satin".equalsIgnoreCase(throwingFunction.apply(list))) ? LipLinerType.LIPLINER_THICK : LipLinerType.LIPLINER_BRIGHT;
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static LipLinerConfigBuilder builder() {
        return new LipLinerConfigBuilder();
    }

    public List<LipLinerColorPattern> getColorPatterns() {
        return this.colorPatterns;
    }

    /**
     * colorPatterns goes through checkNotNull, so build should follow setColorPatterns; the list
     * kept is the ImmutableList made there.
     */
    private LipLinerConfig(LipLinerConfigBuilder lipLinerConfigBuilder) {
        this.type = lipLinerConfigBuilder.type;
        this.lineWidth = lipLinerConfigBuilder.lineWidth;
        this.opacity = lipLinerConfigBuilder.opacity;
        this.smoothness = lipLinerConfigBuilder.smoothness;
        this.shine = lipLinerConfigBuilder.shine;
        this.blur = lipLinerConfigBuilder.blur;
        this.colorPatterns = ModelPathChecker.checkNotNull(lipLinerConfigBuilder.colorPatterns);
    }

    public static class LipLinerConfigBuilder {
        int lineWidth;
        int opacity;
        int smoothness;
        int shine;
        int blur;
        List<LipLinerColorPattern> colorPatterns;
        /**
         * Type defaults to LIPLINER_THICK, the same value resolveLipLinerType falls back to.
         */
        LipLinerType type = LipLinerType.LIPLINER_THICK;

        public LipLinerConfigBuilder setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public LipLinerConfigBuilder setType(LipLinerType lipLinerType) {
            this.type = ModelPathChecker.checkNotNull(lipLinerType);
            return this;
        }

        /**
         * Rejects an empty list through checkArgument, and a null list fails at isEmpty with
         * NullPointerException. ImmutableList.copyOf takes a snapshot, so later changes to the
         * caller's list do not reach the config, and it throws on null elements.
         */
        public LipLinerConfigBuilder setColorPatterns(List<LipLinerColorPattern> colorPatterns) {
            ModelPathChecker.checkArgument(!colorPatterns.isEmpty());
            this.colorPatterns = ImmutableList.copyOf(colorPatterns);
            return this;
        }

        public LipLinerConfig build() {
            return new LipLinerConfig(this);
        }

        public LipLinerConfigBuilder setOpacity(int opacity) {
            this.opacity = opacity;
            return this;
        }

        public LipLinerConfigBuilder setSmoothness(int smoothness) {
            this.smoothness = smoothness;
            return this;
        }

        public LipLinerConfigBuilder setShine(int shine) {
            this.shine = shine;
            return this;
        }

        public LipLinerConfigBuilder setBlur(int blur) {
            this.blur = blur;
            return this;
        }
    }

    /**
     * One color pattern; the three ids must be non-null, while hueShift and lightness are stored
     * as given.
     */
    public static final class LipLinerColorPattern {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int hueShift;
        private final int lightness;
        private final List<beauty.EffectModels.ColorItem> colors;

        public LipLinerColorPattern(String patternId, String paletteId, String subPaletteId, int hueShift, int lightness, List<beauty.EffectModels.ColorItem> colors) {
            this.patternId = ModelPathChecker.checkNotNull(patternId, "patternId == null");
            this.paletteId = ModelPathChecker.checkNotNull(paletteId, "paletteId == null");
            this.subPaletteId = ModelPathChecker.checkNotNull(subPaletteId, "subPaletteId == null");
            this.hueShift = hueShift;
            this.lightness = lightness;
            // Each ColorItem is rebuilt with its copy constructor into a new list rather than
            // stored as passed in.
            ModelPathChecker.checkNotNull(colors, "colors == null");
            this.colors = new ArrayList<>();
            for (beauty.EffectModels.ColorItem colorInfo : colors) {
                this.colors.add(new beauty.EffectModels.ColorItem(colorInfo));
            }
        }

        public String getPatternId() {
            return this.patternId;
        }

        public String getPaletteId() {
            return this.paletteId;
        }

        public String getSubPaletteId() {
            return this.subPaletteId;
        }

        public int getHueShift() {
            return this.hueShift;
        }

        public int getLightness() {
            return this.lightness;
        }

        /**
         * Read-only view over the internal list; the ColorItem objects themselves are returned as
         * held.
         */
        public List<beauty.EffectModels.ColorItem> getColors() {
            return Collections.unmodifiableList(this.colors);
        }
    }
}
