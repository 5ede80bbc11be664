/*
 * Extracts every entry of a zip under a target folder, creating parent folders and overwriting
 * existing files, after checking that each entry resolves inside the folder.
 */
package zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.common.io.ByteStreams;

public final class ZipUtils {
    private ZipUtils() {}

    /** Unpacks the zip into the folder; entries leading outside it are refused. */
    public static void unzip(File zip, File folder) throws IOException {
        folder.mkdirs();
        // The trailing separator stops a sibling folder such as out2 from passing the prefix test
        // for out.
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(folder, entry.getName());
                // Canonical paths resolve .. segments and symbolic links, so an entry named ../x
                // fails here and aborts the unzip, leaving earlier entries written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    ByteStreams.copy(in, os);
                }
            }
        }
    }
}
