package com.renvivel.perfectlib.ymk.template;

import java.util.List;

import beauty.EffectModels;

/** Parameters of effects as the templates give them. */
public final class EffectParams {
    private EffectParams() {}

    /** "3" gives 3; an empty text gives 0. */
    public static int parseInt(String text) {
        String t = text.trim();
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    /** The parts a pattern draws, as bits of its flags. */
    public enum PatternFlag {
        HIGHLIGHT(1),
        CONTOUR(2);

        private final int bit;

        PatternFlag(int bit) {
            this.bit = bit;
        }

        public boolean matches(int flags) {
            return (flags & bit) != 0;
        }
    }

    public static final class Colors {
        private Colors() {}

        /** Colour i takes intensities[i]; colours past the list take the default. */
        public static void applyIntensities(List<EffectModels.ColorItem> colors, List<Integer> intensities, int defaultIntensity) {
            for (int i = 0; i < colors.size(); i++) {
                colors.get(i).setIntensity(i < intensities.size() ? intensities.get(i) : defaultIntensity);
            }
        }

        /** Colour i takes orders[i]; colours past the list keep theirs. */
        public static void applyOrders(List<EffectModels.ColorItem> colors, List<Integer> orders) {
            for (int i = 0; i < colors.size() && i < orders.size(); i++) {
                colors.get(i).setOrder(orders.get(i));
            }
        }
    }
}
