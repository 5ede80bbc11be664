package utility;

import java.io.File;
import java.io.IOException;

import com.google.common.io.Files;

public final class FileUtils {
    private FileUtils() {}

    /** Deletes a file or a folder with all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Copies a file, or a folder's content into the target folder, replacing what is there. */
    public static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
        } else {
            target.getParentFile().mkdirs();
            Files.copy(source, target);
        }
    }
}
