/*
 * Defines updaters that copy current MakeupState values into their own fields when update() is
 * called, so a reader sees one consistent snapshot instead of the live singleton.
 * FaceEyeIntensityUpdater captures enablement and intensity for face reshaping and eye enlarging.
 * EyebrowModeUpdater captures the eyebrow state and falls back to the default when eyebrows are
 * off. Fields change only on update(), so it must be called before reading them to pick up newer
 * settings.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.perfectlib.jniproxy.EyebrowMode;

import makeup.BeautyMode;

@FunctionalInterface
public interface MakeupUpdater {
    void update();

    /**
     * The keep annotation preserves these members and their names when the code is shrunk.
     */
    @KeepClassMembers
    final class FaceEyeIntensityUpdater implements MakeupUpdater {

        int enlarge_eye_intensity;
        int face_reshape_intensity;
        boolean is_face_reshape_enabled;
        boolean is_enlarge_eye_enabled;

        FaceEyeIntensityUpdater() {
        }

        @Override
        public void update() {
            final MakeupState state = MakeupState.getInstance();
            is_face_reshape_enabled = state.isEnabled(BeautyMode.FACE_RESHAPER);
            // A disabled mode reports 0; an enabled mode that never had an intensity set passes
            // getIntensity's -1000 through unchanged.
            face_reshape_intensity = is_face_reshape_enabled ? state.getIntensity(BeautyMode.FACE_RESHAPER) : 0;
            is_enlarge_eye_enabled = state.isEnabled(BeautyMode.EYE_ENLARGER);
            enlarge_eye_intensity = is_enlarge_eye_enabled ? state.getIntensity(BeautyMode.EYE_ENLARGER) : 0;
        }
    }

    final class EyebrowModeUpdater implements MakeupUpdater {

        /**
         * Starts at DEFAULT, so getState before the first update returns the default state.
         */
        private EyebrowState state = EyebrowState.DEFAULT;

        public EyebrowState getState() {
            return state;
        }

        @Override
        public void update() {
            final MakeupState makeupState = MakeupState.getInstance();
            if (makeupState.isEnabled(BeautyMode.EYE_BROW)) {
                state = makeupState.getEyebrowState();
            } else {
                state = EyebrowState.DEFAULT;
            }
        }

        /**
         * Immutable value holding every eyebrow parameter; all fields are final, so a state is
         * replaced whole rather than changed and can be shared across threads.
         */
        public static final class EyebrowState {
            /**
             * Original mode with every number 0, not flipped and not visible; also the starting
             * value in MakeupState and EyebrowModeUpdater.
             */
            static final EyebrowState DEFAULT = new EyebrowState(EyebrowMode.EYEBROW_ORIGINAL_MODE, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false);
            final EyebrowMode mode;
            final int level;
            final int strength;
            final int radius;
            final int offset;
            final int width;
            final int height;
            final int spacing;
            final int opacity;
            final int softness;
            final boolean flipped;
            final boolean visible;

            EyebrowState(EyebrowMode mode, int level, int strength, int radius, int offset, int width, int height, int spacing, int opacity, int softness, boolean flipped, boolean visible) {
                this.mode = mode;
                this.level = level;
                this.strength = strength;
                this.radius = radius;
                this.offset = offset;
                this.width = width;
                this.height = height;
                this.spacing = spacing;
                this.opacity = opacity;
                this.softness = softness;
                this.flipped = flipped;
                this.visible = visible;
            }

            public int getStrength() {
                return strength;
            }

            public int getRadius() {
                return radius;
            }

            public int getOffset() {
                return offset;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public int getSpacing() {
                return spacing;
            }

            public int getOpacity() {
                return opacity;
            }

            public int getSoftness() {
                return softness;
            }

            public boolean isFlipped() {
                return flipped;
            }

            public boolean isVisible() {
                return visible;
            }
        }
    }

}
