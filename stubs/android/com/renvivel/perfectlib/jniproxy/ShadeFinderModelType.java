// Stand-in for a SWIG proxy of the try-on library's native renderer: the enum the renderer
// takes, as plain Java.
package com.renvivel.perfectlib.jniproxy;

public enum ShadeFinderModelType {
    SHADE_FINDER_WITHOUT_CALIBRATION_V3
}
