// Stand-in for a SWIG proxy of the try-on library's native renderer: the enum the renderer
// takes, as plain Java.
package com.renvivel.perfectlib.jniproxy;

/** Eyebrow modes of the native renderer (SWIG enum values). */
public enum EyebrowMode {
    EYEBROW_ORIGINAL_MODE,
    EYEBROW_ART_MODE
}
