package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Holds the do-nothing skin tone handler that the default listener calls.
 */
public class ReportBridge {

    // Default skin tone callback; does nothing.
    static void ignoreSkinTone(YuvConverter converterReport, FaceQualityReport qualityReport) {
    }
}
