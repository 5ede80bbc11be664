/*
 * A mutable value object with public fields for five integer quality scores, a face-detected flag,
 * and head roll, pitch and yaw angles. Every field is a primitive, so the copy constructor gives a
 * snapshot that shares no state with its source. Passing null to it throws NullPointerException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
public class FaceQualityData {
    public int m_face_area_quality;

    public int m_face_frontal_quality;

    public int m_lighting_quality;

    public int m_naked_eye_quality;

    public int m_face_center_quality;

    public boolean m_is_face_detected;

    /**
     * 頭 roll 角度
     */
    public float m_roll;

    /**
     * 頭 pitch 角度
     */
    public float m_pitch;

    /**
     * 頭 yaw 角度
     */
    public float m_yaw;

    public FaceQualityData() {
        // public constructor
    }

    /**
     * Field-by-field copy; any field added to the class must also be added here, or copies will
     * leave it at its default.
     */
    public FaceQualityData(FaceQualityData qualityData) {
        this.m_face_area_quality = qualityData.m_face_area_quality;
        this.m_face_frontal_quality = qualityData.m_face_frontal_quality;
        this.m_lighting_quality = qualityData.m_lighting_quality;
        this.m_naked_eye_quality = qualityData.m_naked_eye_quality;
        this.m_face_center_quality = qualityData.m_face_center_quality;
        this.m_is_face_detected = qualityData.m_is_face_detected;
        this.m_roll = qualityData.m_roll;
        this.m_pitch = qualityData.m_pitch;
        this.m_yaw = qualityData.m_yaw;
    }
}
