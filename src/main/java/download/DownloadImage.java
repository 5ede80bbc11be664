/*
 * Immutable value for one row of the DownloadImage table: an image url, its local path, the
 * reference it belongs to, its DownloadType and its size. Instances are made only through Builder,
 * and toContentValues hands the object to the DownloadImageDao singleton, which turns it into a
 * row.
 */
package download;

import android.content.ContentValues;

public class DownloadImage {

    private final String url;

    /**
     * May be null; DownloadImageDao.getMissingPaths lists the urls of rows whose path is null.
     */
    private final String path;

    private final String referenceId;

    private final DownloadImageDao.DownloadType type;

    private final long size;

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public DownloadImageDao.DownloadType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
    /**
     * The DAO reads the type's stored value, so an instance built without setType fails here with
     * NullPointerException.
     */
    public ContentValues toContentValues() {
        return DownloadImageDao.instance.toContentValues(this);
    }

    /**
     * Copies the builder's fields without checks; unset strings stay null and size stays 0.
     */
    private DownloadImage(Builder builder) {
        url = builder.url;
        path = builder.path;
        referenceId = builder.referenceId;
        type = builder.type;
        size = builder.size;
    }

    /**
     * Setters return the builder for chaining in any order; each build call makes a new instance
     * from the current fields.
     */
    public final static class Builder {
        private String url;

        private String path;

        private String referenceId;

        private DownloadImageDao.DownloadType type;

        private long size;

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(DownloadImageDao.DownloadType type) {
            this.type = type;
            return this;
        }

        public DownloadImage build() {
            return new DownloadImage(this);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }
    }
}
