/*
 * Mutable holder of face quality readings: three head angles, five integer quality scores and a
 * face-detected flag. Members are public and marked KeepClassMembers so they stay reachable by
 * name.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
public class FaceQualityInfo {
    public float m_pitch;
    public float m_roll;
    public float m_yaw;
    public int m_face_area_quality = 0;
    public int m_face_frontal_quality = 0;
    public int m_lighting_quality = 0;
    public int m_naked_eye_quality = 0;
    /**
     * Unlike the other scores this one has no initializer, but Java still starts it at 0.
     */
    public int m_face_center_quality;
    public boolean m_is_face_detected = false;

    public FaceQualityInfo() {
    }

    /**
     * Copies all nine primitive fields, so the new object shares no state with the source.
     */
    public FaceQualityInfo(FaceQualityInfo faceQualityInfo) {
        this.m_face_area_quality = faceQualityInfo.m_face_area_quality;
        this.m_face_frontal_quality = faceQualityInfo.m_face_frontal_quality;
        this.m_lighting_quality = faceQualityInfo.m_lighting_quality;
        this.m_naked_eye_quality = faceQualityInfo.m_naked_eye_quality;
        this.m_face_center_quality = faceQualityInfo.m_face_center_quality;
        this.m_is_face_detected = faceQualityInfo.m_is_face_detected;
        this.m_roll = faceQualityInfo.m_roll;
        this.m_pitch = faceQualityInfo.m_pitch;
        this.m_yaw = faceQualityInfo.m_yaw;
    }
}
