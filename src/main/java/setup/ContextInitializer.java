package setup;

import android.content.Context;

import java.io.File;

import app.AppContextHolder;
import storage.StoragePaths;

/** Hands the application context to the SDK and reads its config.json; prepare() makes its folders. */
public final class ContextInitializer {
    private final Context context;

    public ContextInitializer(Context context) {
        this.context = context;
    }

    public void init() {
        AppContextHolder.setContext(context);
        SdkConfig.load(context);
    }

    public static void prepare() {
        new File(StoragePaths.getBasePath()).mkdirs();
    }
}
