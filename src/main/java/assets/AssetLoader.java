/*
 * Opens a file from the app's packaged assets by its path; the caller owns and closes the stream.
 */
package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetLoader {
    private AssetLoader() {}

    public static InputStream open(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }
}
