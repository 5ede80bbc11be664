package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Receives the face quality and lighting results together in one callback.
 */
public interface QualityListener {

    /**
     * @param face The face quality result.
     * @param light The result of lighting.
     */
    void onQuality(FaceQualityData face, LightingReport light);
}
