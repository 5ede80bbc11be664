/*
 * Holds one SKU's server metadata, and getGuid and getVersion satisfy SkuRecord. Every field
 * starts non-null (empty strings, OK status, empty item list), so unset values read as empty
 * rather than null.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import java.util.Collections;
import java.util.List;

/** What the server tells about a SKU: status, type, shades, last change and its three zip files. */
public final class SkuMetadata implements SkuRecord {
    public enum Status {
        OK,
        NOT_FOUND,
        NOT_SUPPORT
    }

    public String skuGUID = "";
    private String name = "";
    private String vendor = "";
    private String type = "";
    private String subType = "";
    private Status status = Status.OK;
    private long lastModified;
    private int version;
    /**
     * Each zip file comes as a URL and an MD5 pair, for the content, image and dfp files; an empty
     * string is the default for each.
     */
    private String contentZipUrl = "";
    private String contentZipMd5 = "";
    private String imageZipUrl = "";
    private String imageZipMd5 = "";
    private String dfpZipUrl = "";
    private String dfpZipMd5 = "";
    /**
     * Collections.emptyList() is immutable, so adding to the default list throws
     * UnsupportedOperationException.
     */
    private List<Item> items = Collections.emptyList();

    /** A shade of the SKU, with the app's own data for it. */
    public static final class Item {
        /**
         * The item fields are public and default to empty strings, so a shade with no name reads
         * as "".
         */
        public String guid = "";
        public String name = "";
        public String customerInfo = "";
    }

    @Override
    public String getGuid() {
        return skuGUID;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public Status getStatus() {
        return status;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getContentZipUrl() {
        return contentZipUrl;
    }

    public String getContentZipMd5() {
        return contentZipMd5;
    }

    public String getImageZipUrl() {
        return imageZipUrl;
    }

    public String getImageZipMd5() {
        return imageZipMd5;
    }

    public String getDfpZipUrl() {
        return dfpZipUrl;
    }

    public String getDfpZipMd5() {
        return dfpZipMd5;
    }

    public List<Item> getItems() {
        return items;
    }
}
