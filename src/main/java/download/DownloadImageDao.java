/*
 * Reads and writes DownloadImage rows in the DownloadImage table through the EntityTable helpers,
 * via one shared instance. Rows store the type as the lowercase value of DownloadType and are
 * turned back into DownloadImage objects by createEntity. Callers record images per url and
 * referenceId, list urls still lacking a path, set path and size for every row of a url, and read
 * paths or the total stored size.
 */
package download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.TableSchema;

import util.Logger;

import dbutil.CursorUtils;

import database.EntityTable;

import db.DbUtils;

import java.util.List;
import java.util.Set;

import com.google.common.base.Joiner;

import com.google.common.collect.Sets;
import com.google.common.collect.FluentIterable;

public class DownloadImageDao extends EntityTable {

    /**
     * Single shared instance; the constructor is private and DownloadImage.toContentValues goes
     * through it.
     */
    public static final DownloadImageDao instance = new DownloadImageDao();

    private DownloadImageDao() {
        super("DownloadImageDao", "DownloadImage", TableSchema.DownloadImageTable.columns);
    }

    public enum DownloadType {
        SKU("sku"),
        LOOK("look"),
        HAIR_CARE("hair_care"),
        TAG_SKU("tag_sku"),
        TAG_LOOK("tag_look"),
        SKIN_CARE("skin_care"),
        SKIN_CARE_3("skin_care_3"),
        ;

        final String value;

        DownloadType(String value) {
            this.value = value;
        }

        /**
         * Matches case-insensitively, so "SKU" or "sku" both give SKU; a null or unknown value
         * throws AssertionError, which makes createEntity fail for that row.
         */
        static DownloadType fromValue(String value) {
            for (final DownloadType type : DownloadType.values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }

            throw new AssertionError("Unknown type=" + value);
        }
    }

    /**
     * Sums size once per distinct url, since the subquery groups rows by url, so an image
     * referenced by several rows is counted once. Each given type becomes a clause through
     * WhereClauseFunction, joined with OR; null or no types means every row. Any failure is logged
     * and yields 0.
     */
    public static long getTotalSize(SQLiteDatabase db, DownloadType... types) {
        Cursor c = null;
        try {
            final String summationColumn = "SUM(size)";
            final boolean isUsingTypes = types != null && types.length > 0;

            // SQL=SELECT SUM(size) FROM (SELECT size FROM DownloadImage WHERE type = 'sku' OR type = 'look' GROUP BY url)
            final String table = "(SELECT size FROM DownloadImage" + (
                    isUsingTypes
                            ? (" WHERE "
                            + FluentIterable.from(types).transform(WhereClauseFunction.getInstance()).join(Joiner.on(" OR ")))
                            : "") +
                    " GROUP BY url)";

            // The parenthesized subquery is passed as the table name, so it becomes the FROM
            // clause; all other query arguments are null.
            c = db.query(
                    table,
                    new String[]{summationColumn},
                    null, null, null, null, null, null);

            // No result row gives 0.
            return CursorUtils.moveToFirst(c) ? c.getLong(c.getColumnIndex(summationColumn)) : 0L;
        } catch (Throwable error) {
            Logger.error("DownloadImageDao", "[getSizeSummation] failed.", error);
        } finally {
            // Runs on every path; the cursor is still null when the query itself threw.
            DbUtils.closeQuietly(c);
        }

        return 0L;
    }


    protected DownloadImage createEntity(Cursor c) {
        final String url = getString(c, "url");
        final String path = getString(c, "path");
        final String referenceId = getString(c, "referenceId");
        final String type = getString(c, "type");
        final long size = getLong(c, "size");

        return DownloadImage.builder()
                .setUrl(url)
                .setPath(path)
                .setReferenceId(referenceId)
                .setType(DownloadType.fromValue(type))
                .setSize(size)
                .build();
    }

    public void removeByReferenceId(SQLiteDatabase db, String referenceId) {
        deleteByTextColumn(db, "referenceId", referenceId);
    }

    public void removeByType(SQLiteDatabase db, DownloadType type) {
        deleteByTextColumn(db, "type", type.value);
    }

    /**
     * Casts to DownloadImage, so any other entity type throws ClassCastException.
     */
    @Override
    protected ContentValues toContentValues(Object entity) {
        return toContentValues((DownloadImage) entity);
    }

    @Override
    protected Object fromCursor(Cursor c) {
        return createEntity(c);
    }

    protected ContentValues toContentValues(DownloadImage downloadImage) {
        final ContentValues values = new ContentValues();

        values.put("url", downloadImage.getUrl());
        values.put("path", downloadImage.getPath());
        values.put("referenceId", downloadImage.getReferenceId());
        // Stores the enum's string value, which fromValue maps back on read; a null type throws
        // NullPointerException here.
        values.put("type", downloadImage.getType().value);
        values.put("size", downloadImage.getSize());

        return values;
    }

    public List<DownloadImage> getByUrl(SQLiteDatabase db, String url) {
        return getByTextColumn(db, "url", url);
    }

    public List<String> getMissingPaths(SQLiteDatabase db, DownloadType type) {
        // SQL=SELECT url FROM DownloadImage WHERE path IS NULL AND type = '$DownloadType'
        return getStrings(db, "url", "path IS NULL AND type", type.value);
    }

    /**
     * Updates every row with this url, so all references to the same image get the path and size
     * at once.
     */
    public void updatePathAndSize(SQLiteDatabase db, String url, String path, long size) {
        // SQL=UPDATE DownloadImage SET path='$path', size=$size WHERE url = '$url'
        final ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("size", size);

        updateByTextColumn(db, values, "url", url);
    }

    public List<DownloadImage> getByReferenceId(SQLiteDatabase getDb, String referenceId) {
        return getByTextColumn(getDb, "referenceId", referenceId);
    }

    /**
     * The HashSet drops duplicate paths shared by several rows.
     */
    public Set<String> getAllPaths(SQLiteDatabase db) {
        // SQL=SELECT path FROM DownloadImage WHERE path IS NOT NULL AND path != ''
        return Sets.newHashSet(getStrings(db, "path", "path IS NOT NULL AND path !", ""));
    }

    /**
     * Unlike getAllPaths, rows are not filtered on a null or empty path.
     */
    public Set<String> getPathsByType(SQLiteDatabase db, DownloadType type) {
        // SQL=SELECT path FROM DownloadImage WHERE type = '$DownloadType'
        return Sets.newHashSet(getStrings(db, "path", "type", type.value));
    }
}
