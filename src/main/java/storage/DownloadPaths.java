package storage;

import download.DownloadItem;

/** Where downloads are kept: the file under download/, its content unpacked beside it. */
public final class DownloadPaths {
    private DownloadPaths() {}

    public static String getRootDir() {
        return StoragePaths.getBasePath();
    }

    /** The folder an item's content is unpacked into: root/dir/key. */
    public static String getDirectory(DownloadItem item) {
        return getRootDir() + "/" + item.getDir() + "/" + item.getKey();
    }

    /** The downloaded file of an item: root/download/dir/key + suffix. */
    public static String getFilePath(DownloadItem item) {
        return getRootDir() + "/download/" + item.getDir() + "/" + item.getKey() + item.getSuffix();
    }
}
