/*
 * The singleton SkinToneListener behind YuvConverter.SkinToneListener.DEFAULT_LISTENER. Each
 * onSkinTone call is forwarded to ReportBridge.ignoreSkinTone, whose body is empty, so default
 * skin tone reports are dropped.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class DefaultSkinToneListener implements YuvConverter.SkinToneListener {
    private static final DefaultSkinToneListener INSTANCE = new DefaultSkinToneListener();

    private DefaultSkinToneListener() {
        // singleton
    }

    public static YuvConverter.SkinToneListener instance() {
        return DefaultSkinToneListener.INSTANCE;
    }

    @Override
    public void onSkinTone(YuvConverter converterReport, FaceQualityReport qualityReport) {
        ReportBridge.ignoreSkinTone(converterReport, qualityReport);
    }
}
