// Stand-in for the camera session of the try-on library's live camera (a device bound to the
// native renderer): it keeps the settings the library hands it.
package com.renvivel.perfectlib.makeupcam.camera;

public final class CameraSession {
    private CameraSession() {}

    /** What a new camera session starts with. */
    public static final class Info {
        public volatile String modelPath = "";
        public volatile String cameraSetting = "";
        public volatile String effectSetting = "";
    }
}
