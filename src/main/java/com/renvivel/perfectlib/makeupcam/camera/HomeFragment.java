/*
 * A callback interface that receives a GpuFilter report together with a FaceQualityReport.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public interface HomeFragment {

    void onReport(GpuFilter filter, FaceQualityReport ambient);

}
