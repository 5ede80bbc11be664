/*
 * A mutable lighting assessment: a validity flag and four float measures for backlighting,
 * over-exposure, under-exposure and uneven lighting. The copy constructor copies all five
 * primitive fields into an independent object and throws on null.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
public class LightingInfo {
    public boolean is_valid;

    /**
     * 逆光
     */
    public float backlighting;

    /**
     * 過度曝光
     */
    public float over_exposure;

    /**
     * 曝光不足
     */
    public float under_exposure;

    /**
     * 光線不均勻
     */
    public float uneven_lighting;

    public LightingInfo() {

    }

    public LightingInfo(final LightingInfo report) {
        this.is_valid = report.is_valid;
        this.backlighting = report.backlighting;
        this.over_exposure = report.over_exposure;
        this.under_exposure = report.under_exposure;
        this.uneven_lighting = report.uneven_lighting;
    }
}
