// Stand-in for the native face-model engine of the try-on library (Venus). It loads no model and
// detects nothing; it names the model files it would need (the placeholders in
// src/main/assets/model) and accepts their paths.
package venus.model;

import com.renvivel.perfectlib.jniproxy.LocaleSettings;
import com.renvivel.perfectlib.jniproxy.ShadeFinderModelType;

public class VenusModel {
    private String davinciPath;
    private String venusPath;
    private boolean initialized;

    public void initialize() {
        if (davinciPath == null || venusPath == null) {
            throw new IllegalStateException("model paths are not set");
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        initialized = false;
    }

    public boolean releaseInternalModel() {
        davinciPath = null;
        venusPath = null;
        return true;
    }

    public boolean getInternalModelVersion(String[] out) {
        out[0] = "YMK_Davinci_standin.cade";
        out[1] = "YMK_Venus_standin.regressor";
        return true;
    }

    public boolean getHairColorModelVersion(String[] out) {
        return true;
    }

    public boolean getHairTypeModelVersion(String[] out) {
        return true;
    }

    public boolean getFace3DPoseModelVersion(String[] out) {
        out[0] = "pose_standin.mtnet";
        return true;
    }

    public boolean get3DEyebrowModelVersion(String[] out) {
        out[0] = "eyebrow_standin.model";
        return true;
    }

    public boolean get3DFaceartModelVersion(String[] out) {
        out[0] = "faceart_standin.model";
        return true;
    }

    public boolean getShadeFinderModelVersion(String[] out, ShadeFinderModelType type) {
        return true;
    }

    public boolean getBadLightingModelVersion(LocaleSettings out) {
        return true;
    }

    public boolean getSkinCareModelVersions(String[] out) {
        return true;
    }

    public void setInternalModelPaths(String davinciPath, String venusPath) {
        this.davinciPath = davinciPath;
        this.venusPath = venusPath;
    }

    public boolean setHairDyeLiveModelPaths(String path) {
        return true;
    }

    public boolean setHairColorModelPath(String path) {
        return true;
    }

    public boolean setHairTypeModelPaths(String path) {
        return true;
    }

    public boolean setFace3DPoseModelPath(String path) {
        return true;
    }

    public boolean set3DEyebrowModelPath(String path) {
        return true;
    }

    public boolean set3DEyebrowModelPaths(String face3DPosePath, String eyebrowPath) {
        return true;
    }

    public boolean set3DFaceartModelPath(String path) {
        return true;
    }

    public boolean setShadeFinderModelPath(String path, ShadeFinderModelType type) {
        return true;
    }

    public boolean setBadLightingModelPath(String backlight, String exposure, String unevenLight) {
        return true;
    }
}
