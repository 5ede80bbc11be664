/*
 * An immutable set of three shade values, built through the nested Builder, where each value stays
 * -1 until its setter is called. Only the intensity is turned into a list: empty when unset, one
 * element otherwise. Feather and radius are returned as stored, so callers must test them against
 * -1 themselves.
 */
package skudata;

import java.util.Collections;
import java.util.List;

/** Intensity, feather and radius of a shade; -1 means unset. */
public final class IntensityConfig {
    private final int intensity;
    private final int feather;
    private final int radiusIntensity;

    private IntensityConfig(Builder builder) {
        intensity = builder.intensity;
        feather = builder.feather;
        radiusIntensity = builder.radiusIntensity;
    }

    public List<Integer> getIntensities() {
        // For example, setIntensity(40) gives [40], while no call or setIntensity(-1) gives an
        // empty list.
        return intensity == -1 ? Collections.emptyList() : Collections.singletonList(intensity);
    }

    public int getFeather() {
        return feather;
    }

    public int getRadiusIntensity() {
        return radiusIntensity;
    }

    public static final class Builder {
        private int intensity = -1;
        private int feather = -1;
        private int radiusIntensity = -1;

        public Builder setIntensity(int intensity) {
            this.intensity = intensity;
            return this;
        }

        public Builder setFeather(int feather) {
            this.feather = feather;
            return this;
        }

        public Builder setRadiusIntensity(int radiusIntensity) {
            this.radiusIntensity = radiusIntensity;
            return this;
        }

        public IntensityConfig build() {
            return new IntensityConfig(this);
        }
    }
}
