/*
 * A mutable record of one report: an id and a time; wrinkle, spot, texture and dark circle scores,
 * each with its own validity flag and integer report value; and a total score, skin age and
 * predicted age. HomeFragment.onReport receives it together with a FaceQualityReport. All fields
 * are public primitives read and written directly, with no checks on range or consistency.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
public class GpuFilter {
    public int report_id;
    public double report_time;
    public boolean is_wrinkle_score_valid;
    public boolean is_spot_score_valid;
    public boolean is_texture_score_valid;
    public boolean is_dark_circle_score_valid;
    public float wrinkle_score;
    public float spot_score;
    public float texture_score;
    public float dark_circle_score;
    public int wrinkle_report;
    public int spot_report;
    public int texture_report;
    public int dark_circle_report;
    public int total_score;
    public int skin_age;
    public int predicted_age;

    public GpuFilter() {

    }

    /**
     * Copies all seventeen primitive fields, so the copy stays fixed when the source is reused. A
     * null argument throws NullPointerException.
     */
    public GpuFilter(final GpuFilter filter) {
        this.report_id = filter.report_id;
        this.report_time = filter.report_time;
        this.is_wrinkle_score_valid = filter.is_wrinkle_score_valid;
        this.is_spot_score_valid = filter.is_spot_score_valid;
        this.is_texture_score_valid = filter.is_texture_score_valid;
        this.is_dark_circle_score_valid = filter.is_dark_circle_score_valid;
        this.wrinkle_score = filter.wrinkle_score;
        this.spot_score = filter.spot_score;
        this.texture_score = filter.texture_score;
        this.dark_circle_score = filter.dark_circle_score;
        this.wrinkle_report = filter.wrinkle_report;
        this.spot_report = filter.spot_report;
        this.texture_report = filter.texture_report;
        this.dark_circle_report = filter.dark_circle_report;
        this.total_score = filter.total_score;
        this.skin_age = filter.skin_age;
        this.predicted_age = filter.predicted_age;
    }
}
