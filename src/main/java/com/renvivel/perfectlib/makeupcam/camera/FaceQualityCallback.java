/*
 * Callback that receives a face quality reading together with its result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

@FunctionalInterface
public interface FaceQualityCallback {
    void accept(FaceQualityInfo faceQualityInfo, FaceQualityResult faceQualityResult);
}
