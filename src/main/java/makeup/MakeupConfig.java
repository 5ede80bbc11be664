package makeup;

import com.renvivel.perfectlib.makeupcam.camera.Validatable;

/** Per-mode settings of the makeup being shown. */
public final class MakeupConfig {
    private MakeupConfig() {}

    /** How an eyebrow colour is chosen; ORIGINAL keeps the user's own. */
    public enum ColorOption {
        ORIGINAL(-1);

        private final int value;

        ColorOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** One applied item: its colour, -1 for none. */
    public static final class Item {
        private final int color;

        public Item(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /** A mask layer of a mode. */
    public static final class Layer {
    }

    /** A model a mode draws with. */
    public static final class Model {
    }

    /** Switches of a mode. */
    public static final class Options {
    }

    /** How the face is laid out for the makeup; DEFAULT follows the detected face. */
    public static final class Layout implements Validatable {
        public static final Layout DEFAULT = new Layout(1.0f);

        private final float scale;

        public Layout(float scale) {
            this.scale = scale;
        }

        @Override
        public void validate() {
            if (!(scale > 0)) {
                throw new IllegalArgumentException("scale must be positive: " + scale);
            }
        }
    }
}
