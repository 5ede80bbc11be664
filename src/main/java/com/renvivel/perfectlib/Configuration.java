/*
 * Holds the init settings, built once through Builder and unchanged afterwards. The model path is
 * required and checked non-null. The image source defaults to URL and cannot be set to null, the
 * preload path may stay null, and developer mode defaults to false.
 */
package com.renvivel.perfectlib;

import com.google.common.base.MoreObjects;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** What PerfectLib.init needs: where the models are, where images come from, an optional preload. */
@Keep
@KeepPublicClassMembers
public final class Configuration {
    /**
     * A configuration with an empty model path and every other builder default.
     */
    static final Configuration DEFAULT = new Builder(PerfectLib.ModelPath.empty()).build();

    final PerfectLib.ModelPath modelPath;
    final ImageSource imageSource;
    final Path preloadPath;
    final boolean developerMode;

    /**
     * Copies the builder's fields, so changing the builder after build leaves this instance as it
     * was.
     */
    private Configuration(Builder builder) {
        modelPath = builder.modelPath;
        imageSource = builder.imageSource;
        preloadPath = builder.preloadPath;
        developerMode = builder.developerMode;
    }

    @Override
    public String toString() {
        // Lists all four fields, and a null preload path is printed as null.
        return MoreObjects.toStringHelper("Configuration")
                .add("modelPath", modelPath)
                .add("imageSource", imageSource)
                .add("preloadPath", preloadPath)
                .add("developerMode", developerMode)
                .toString();
    }

    /** Where SKU and look images are taken from: their server URLs, or files downloaded first. */
    @Keep
    public enum ImageSource {
        URL,
        FILE
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private final PerfectLib.ModelPath modelPath;
        private ImageSource imageSource = ImageSource.URL;
        private Path preloadPath;
        private boolean developerMode;

        public Builder(PerfectLib.ModelPath modelPath) {
            this.modelPath = check.ModelPathChecker.checkNotNull(modelPath, "modelPath can't be null");
        }

        public Builder setImageSource(ImageSource imageSource) {
            this.imageSource = check.ModelPathChecker.checkNotNull(imageSource, "imageSource can't be null");
            return this;
        }

        public Builder setPreloadPath(Path preloadPath) {
            this.preloadPath = preloadPath;
            return this;
        }

        public Builder setDeveloperMode(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several configurations.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
