/*
 * A mutable skin tone report holding an id and time, a skin color as RGB components, and an
 * adaptive skin tone as Lab components. Fresh instances can only be made inside this package,
 * through the package-private constructor; the public copy constructor copies every primitive
 * field. The nested SkinToneListener receives a report together with a FaceQualityReport. Its
 * DEFAULT_LISTENER is the DefaultSkinToneListener singleton, which forwards to
 * ReportBridge.ignoreSkinTone.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.google.common.base.MoreObjects;

@KeepClassMembers
public final class YuvConverter {

    @FunctionalInterface
    public interface SkinToneListener {
        SkinToneListener DEFAULT_LISTENER = DefaultSkinToneListener.instance();

        void onSkinTone(YuvConverter converterReport, FaceQualityReport qualityReport);
    }

    public int report_id;
    public double report_time;
    public int skin_color_rgb_r;
    public int skin_color_rgb_g;
    public int skin_color_rgb_b;
    public float adaptive_skin_tone_lab_l;
    public float adaptive_skin_tone_lab_a;
    public float adaptive_skin_tone_lab_b;

    YuvConverter() {

    }

    @Override
    public String toString() {
        // Groups each triple into one entry. For example, id 3, time 1.5 and RGB 200, 150, 120
        // print as YuvConverter{report_id=3, report_time=1.5, skin_color_rgb=(200, 150, 120),
        // adaptive_skin_tone_lab=(...)}.
        return MoreObjects.toStringHelper(YuvConverter.class)
                .add("report_id", report_id)
                .add("report_time", report_time)
                .add("skin_color_rgb", "(" + skin_color_rgb_r + ", " + skin_color_rgb_g + ", " + skin_color_rgb_b + ")")
                .add("adaptive_skin_tone_lab", "(" + adaptive_skin_tone_lab_l + ", " + adaptive_skin_tone_lab_a + ", " + adaptive_skin_tone_lab_b + ")")
                .toString();
    }

    /**
     * A copy constructor
     */
    public YuvConverter(final YuvConverter report) {
        this.report_id = report.report_id;
        this.report_time = report.report_time;
        this.skin_color_rgb_r = report.skin_color_rgb_r;
        this.skin_color_rgb_g = report.skin_color_rgb_g;
        this.skin_color_rgb_b = report.skin_color_rgb_b;
        this.adaptive_skin_tone_lab_l = report.adaptive_skin_tone_lab_l;
        this.adaptive_skin_tone_lab_a = report.adaptive_skin_tone_lab_a;
        this.adaptive_skin_tone_lab_b = report.adaptive_skin_tone_lab_b;
    }
}
