/*
 * Holds the data of makeup effect templates: colours with their intensities, palettes that group
 * colours under a guid, patterns with their dye mode and shape, reshape presets, look intensity
 * sliders, and downloaded looks. An IntensityChannel refers to a palette by its guid and to one
 * colour in it by index. Most types are read-only once built. ColorItem is the exception: its
 * intensity, second intensity and order can change, which is why copy exists to duplicate colour
 * lists before they are edited.
 */
package beauty;

import java.util.ArrayList;
import java.util.List;

import makeup.FeatureType;

/** The template data of effects: colours, palettes, patterns and looks. */
public final class EffectModels {
    private EffectModels() {}

    /**
     * How a pattern applies colour: none, a single colour, or a single colour in an ombre.
     */
    public enum DyeMode {
        NONE,
        ONE_COLOR,
        ONE_COLOR_OMBRE
    }

    /** What a pattern is drawn for, as its PatternType names a feature type. */
    public static final class PatternType {
        public final FeatureType featureType;

        private PatternType(FeatureType featureType) {
            this.featureType = featureType;
        }

        /**
         * The string is turned into a FeatureType by FeatureType.of, and that result is what the
         * pattern keeps.
         */
        public static PatternType from(String patternType) {
            return new PatternType(FeatureType.of(patternType));
        }
    }

    /** A colour of a palette; intensities are 0 to 100. */
    public static final class ColorItem {
        /**
         * The colour is final; the other fields can change or stay at zero.
         */
        private final int color;
        private int intensity;
        private int secondIntensity;
        private int coverage;
        private int shininess;
        private int order;

        /**
         * Only colour and intensity are set here. secondIntensity, coverage, shininess and order
         * start at 0.
         */
        public ColorItem(int color, int intensity) {
            this.color = color;
            this.intensity = intensity;
        }

        /**
         * Copies every field, so changing the copy's intensity or order leaves other's values
         * unchanged.
         */
        public ColorItem(ColorItem other) {
            this.color = other.color;
            this.intensity = other.intensity;
            this.secondIntensity = other.secondIntensity;
            this.coverage = other.coverage;
            this.shininess = other.shininess;
            this.order = other.order;
        }

        public int getColor() {
            return color;
        }

        public int getIntensity() {
            return intensity;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        public int getSecondIntensity() {
            return secondIntensity;
        }

        public void setSecondIntensity(int secondIntensity) {
            this.secondIntensity = secondIntensity;
        }

        public int getCoverage() {
            return coverage;
        }

        public int getShininess() {
            return shininess;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /** A palette: its guid and its colours. */
    public static final class PaletteItem {
        private final String guid;
        private final List<ColorItem> colors;

        /**
         * Stores the list it is given, so later changes to that list or its ColorItems show
         * through getColors.
         */
        public PaletteItem(String guid, List<ColorItem> colors) {
            this.guid = guid;
            this.colors = colors;
        }

        public String getGuid() {
            return guid;
        }

        public List<ColorItem> getColors() {
            return colors;
        }
    }

    /** A pattern: how it dyes and the shape it draws. */
    public static final class PatternItem {
        private final String guid;
        private final DyeMode dyeMode;
        private final int shapeWidth;
        private final int shapeHeight;
        private final int shapeCurvature;

        public PatternItem(String guid, DyeMode dyeMode, int shapeWidth, int shapeHeight, int shapeCurvature) {
            this.guid = guid;
            this.dyeMode = dyeMode;
            this.shapeWidth = shapeWidth;
            this.shapeHeight = shapeHeight;
            this.shapeCurvature = shapeCurvature;
        }

        public String getGuid() {
            return guid;
        }

        public DyeMode getDyeMode() {
            return dyeMode;
        }

        public int getShapeWidth() {
            return shapeWidth;
        }

        public int getShapeHeight() {
            return shapeHeight;
        }

        public int getShapeCurvature() {
            return shapeCurvature;
        }
    }

    /** A face reshape preset. */
    public static final class ReshapeItem {
        private final int[] values;

        public ReshapeItem(int stretch, int backgroundStretch, int shift, int sliderShift, int noseRaise, int noseWing, int stretchRight) {
            // The seven values are stored in constructor order, and each getter reads its fixed
            // index. For example, noseRaise is index 4 and stretchRight is index 6.
            this.values = new int[]{stretch, backgroundStretch, shift, sliderShift, noseRaise, noseWing, stretchRight};
        }

        public int getStretch() {
            return values[0];
        }

        public int getBackgroundStretch() {
            return values[1];
        }

        public int getShift() {
            return values[2];
        }

        public int getSliderShift() {
            return values[3];
        }

        public int getNoseRaise() {
            return values[4];
        }

        public int getNoseWing() {
            return values[5];
        }

        public int getStretchRight() {
            return values[6];
        }
    }

    /** One intensity slider of a look, bound to a colour of a palette. */
    public static final class IntensityChannel {
        private final String id;
        private final String category;
        private final String paletteGuid;
        /**
         * Index into the colours of the palette named by paletteGuid.
         */
        private final int colorIndex;
        private final int order;

        public IntensityChannel(String id, String category, String paletteGuid, int colorIndex, int order) {
            this.id = id;
            this.category = category;
            this.paletteGuid = paletteGuid;
            this.colorIndex = colorIndex;
            this.order = order;
        }

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public int getOrder() {
            return order;
        }
    }

    /** A downloaded look: its guid and name. */
    public static final class LookEffect {
        private final String guid;
        private final String name;

        public LookEffect(String guid, String name) {
            this.guid = guid;
            this.name = name;
        }

        public String getGuid() {
            return guid;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Builds a new list of new ColorItems, one per entry and in the same order. Edits to the
     * result do not reach the source items. A null list throws NullPointerException.
     */
    static List<ColorItem> copy(List<ColorItem> colors) {
        List<ColorItem> copies = new ArrayList<>();
        for (ColorItem c : colors) {
            copies.add(new ColorItem(c));
        }
        return copies;
    }
}
