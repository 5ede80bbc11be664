// Stand-in for the native live renderer's template settings (try-on library): it holds no
// template, so clearing it does nothing.
package com.renvivel.perfectlib.makeupcam.camera;

public final class LiveSettingCtrl {
    private static final LiveSettingCtrl INSTANCE = new LiveSettingCtrl();

    private LiveSettingCtrl() {}

    public static LiveSettingCtrl getInstance() {
        return INSTANCE;
    }

    public void clearTemplateSetting() {
    }
}
