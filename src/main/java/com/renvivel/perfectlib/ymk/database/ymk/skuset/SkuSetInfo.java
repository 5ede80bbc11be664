/*
 * Immutable summary of a stored SKU set: its guid, type and last-change time, without the metadata
 * JSON that SkuSet parses.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

/** A stored SKU set. */
public final class SkuSetInfo {
    private final String guid;
    private final String type;
    private final long lastModified;

    public SkuSetInfo(String guid, String type, long lastModified) {
        this.guid = guid;
        this.type = type;
        this.lastModified = lastModified;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public long getLastModified() {
        return lastModified;
    }
}
