/*
 * Reads packaged assets: open returns the asset's stream, and copyToFile writes a whole asset out
 * to a file.
 */
package assets;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.common.io.ByteStreams;

public final class AssetReader {
    private AssetReader() {}

    public static InputStream open(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }

    public static void copyToFile(Context context, String path, File file) throws IOException {
        // try-with-resources closes both streams even when the copy throws. An existing file is
        // overwritten, not appended to.
        try (InputStream in = open(context, path); OutputStream out = new FileOutputStream(file)) {
            ByteStreams.copy(in, out);
        }
    }
}
