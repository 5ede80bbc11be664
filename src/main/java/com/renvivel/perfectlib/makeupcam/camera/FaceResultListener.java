/*
 * Single-method listener that is handed face detection data.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public interface FaceResultListener {
    void onResult(FaceDetectionData faceDetectionData);
}
