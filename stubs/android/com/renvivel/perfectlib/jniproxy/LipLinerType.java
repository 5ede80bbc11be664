// Stand-in for a SWIG proxy of the try-on library's native renderer: the enum the renderer
// takes, as plain Java.
package com.renvivel.perfectlib.jniproxy;

/** Lip liner looks of the native renderer (SWIG enum values). */
public enum LipLinerType {
    LIPLINER_THICK,
    LIPLINER_BRIGHT
}
