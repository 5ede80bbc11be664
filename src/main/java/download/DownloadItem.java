package download;

/** Something the SDK downloads: its key, the folder kind it goes in and its last change. */
public interface DownloadItem {
    long getLastModified();

    String getKey();

    String getDir();

    String getSuffix();
}
