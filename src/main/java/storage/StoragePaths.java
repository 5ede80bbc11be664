package storage;

import app.AppContextHolder;

/** Folders of the SDK's files inside the app's private storage. */
public final class StoragePaths {
    private StoragePaths() {}

    public static String getBasePath() {
        return AppContextHolder.getContext().getFilesDir().getPath() + "/perfectlib";
    }
}
