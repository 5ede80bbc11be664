/*
 * Holds one look's server metadata and converts it to and from JSON. The parsing constructor and
 * toJson use the same keys and the same UTC millisecond ISO pattern, so toJson output parses back
 * through the constructor. The package-private no-arg constructor leaves empty strings, zeros and
 * false.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import org.json.JSONException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONObject;

/**
 * What the server tells about a look: its guid and id, status (0 ok, 1 not found, 2 not
 * supported), where to download it, and when it last changed (stored as an ISO date).
 */
public final class LookMetadata {
    private long id;
    private String guid = "";
    private String name = "";
    private int status;
    private String downloadUri = "";
    private long lastModified;
    private boolean removed;

    LookMetadata() {}

    /**
     * Each call builds a fresh formatter, so no SimpleDateFormat is shared; that class is not
     * thread-safe. The 'Z' is a quoted literal, not a zone field, so only the UTC zone set here
     * keeps parse and format off the device's zone.
     */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * getLong and getString make id, guid and lastModified required, and each throws when missing
     * or malformed; the other keys fall back to "", 0 or false.
     */
    public LookMetadata(JSONObject json) throws JSONException, ParseException {
        id = json.getLong("id");
        guid = json.getString("guid");
        name = json.optString("name");
        status = json.optInt("status");
        downloadUri = json.optString("downloadUri");
        lastModified = dateFormat().parse(json.getString("lastModified")).getTime();
        removed = json.optBoolean("removed");
    }

    public static boolean isRemoved(LookMetadata metadata) {
        return metadata.removed;
    }

    public long getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public int getStatusCode() {
        return status;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public long getLastModified() {
        return lastModified;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("id", id).put("guid", guid).put("name", name).put("status", status)
                    .put("downloadUri", downloadUri).put("lastModified", dateFormat().format(new Date(lastModified))).put("removed", removed);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
