/*
 * Queries the PatternPaletteInfo table for rows linking patterns and palettes, and every query
 * here keeps only rows with isDeleted=0. Row queries select the same COLUMNS and turn each row
 * into a PatternPaletteInfo through read. The GUID-list queries select a single column instead.
 * Several queries take an optional row limit as text, which limit turns into a LIMIT clause.
 */
package patterndb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;

import java.util.List;

import dbutil.Rows;

/** The PatternPaletteInfo table: which palettes are drawn with which patterns. */
public final class PatternPaletteDao {
    /**
     * read fetches these columns by name, so a column dropped here breaks read.
     */
    private static final String COLUMNS = "PatternGUID, PaletteGUID, PaletteColorIndex, Source, ColorCount, ColorIntensities, Radius, HiddenIntensity, extra";

    private PatternPaletteDao() {}

    private static PatternPaletteInfo read(Cursor c) {
        // The PatternPaletteInfo constructor turns null text into empty strings, except for Source
        // and Radius. extra is parsed into Parameters here, so bad JSON gives the defaults.
        return new PatternPaletteInfo(Rows.string(c, "PatternGUID"), Rows.string(c, "PaletteGUID"), Rows.string(c, "PaletteColorIndex"),
                Rows.string(c, "Source"), Rows.integer(c, "ColorCount", 0), Rows.string(c, "ColorIntensities"), Rows.string(c, "Radius"),
                Rows.string(c, "HiddenIntensity"), PatternPaletteInfo.parseExtra(Rows.string(c, "extra")));
    }

    private static String limit(String limit) {
        // Null or empty means no limit. Otherwise the text must be a plain integer: "20" gives "
        // LIMIT 20", and "20 rows" throws NumberFormatException before any query runs.
        return limit == null || limit.isEmpty() ? "" : " LIMIT " + Integer.parseInt(limit);
    }

    /** The row joining the two guids, given in either order (pattern and palette). */
    public static Optional<PatternPaletteInfo> find(SQLiteDatabase db, String guid1, String guid2) {
        // Each GUID is bound twice so the match holds whichever order they come in; find(db,
        // paletteGuid, patternGuid) hits the second branch.
        PatternPaletteInfo info = Rows.first(db, "SELECT " + COLUMNS + " FROM PatternPaletteInfo WHERE isDeleted=0 AND "
                + "((PatternGUID=? AND PaletteGUID=?) OR (PaletteGUID=? AND PatternGUID=?))", new String[]{guid1, guid2, guid1, guid2},
                PatternPaletteDao::read);
        return Optional.fromNullable(info);
    }

    public static List<PatternPaletteInfo> queryByPalette(SQLiteDatabase db, String paletteGuid, String limit) {
        return Rows.query(db, "SELECT " + COLUMNS + " FROM PatternPaletteInfo WHERE isDeleted=0 AND PaletteGUID=?" + limit(limit),
                new String[]{paletteGuid}, PatternPaletteDao::read);
    }

    /** Rows of the palette that use exactly these colours ("1, 3"). */
    public static List<PatternPaletteInfo> queryBySubPalette(SQLiteDatabase db, String paletteGuid, String colorIndexes, String limit) {
        // PaletteColorIndex is compared as text, so "1,3" does not match a stored "1, 3".
        return Rows.query(db, "SELECT " + COLUMNS + " FROM PatternPaletteInfo WHERE isDeleted=0 AND PaletteGUID=? AND PaletteColorIndex=?"
                + limit(limit), new String[]{paletteGuid, colorIndexes}, PatternPaletteDao::read);
    }

    /** The row of the palette and pattern that uses exactly these colours, or null. */
    public static PatternPaletteInfo findBySubPalette(SQLiteDatabase db, String paletteGuid, String patternGuid, String colorIndexes) {
        return Rows.first(db, "SELECT " + COLUMNS + " FROM PatternPaletteInfo WHERE isDeleted=0 AND PaletteGUID=? AND PatternGUID=? "
                + "AND PaletteColorIndex=?", new String[]{paletteGuid, patternGuid, colorIndexes}, PatternPaletteDao::read);
    }

    public static PatternPaletteInfo.Parameters getParameters(SQLiteDatabase db, String guid1, String guid2) {
        Optional<PatternPaletteInfo> info = find(db, guid1, guid2);
        // With no matching row the caller gets DEFAULT_PARAMETERS, whose getters all return their
        // unset marks.
        return info.isPresent() ? info.get().getParameters() : PatternPaletteInfo.DEFAULT_PARAMETERS;
    }

    /** The palettes drawn with a pattern. */
    public static List<String> queryPaletteGuids(SQLiteDatabase db, String patternGuid, boolean distinct) {
        // Only PaletteGUID is selected, so column 0 is that GUID. Without distinct, a palette
        // appears once per matching row.
        return Rows.query(db, "SELECT " + (distinct ? "DISTINCT " : "") + "PaletteGUID FROM PatternPaletteInfo WHERE isDeleted=0 AND PatternGUID=?",
                new String[]{patternGuid}, c -> c.getString(0));
    }

    /** The patterns a palette is drawn with. */
    public static List<String> queryPatternGuids(SQLiteDatabase db, String paletteGuid, String limit, boolean distinct) {
        return Rows.query(db, "SELECT " + (distinct ? "DISTINCT " : "") + "PatternGUID FROM PatternPaletteInfo WHERE isDeleted=0 AND PaletteGUID=?"
                + limit(limit), new String[]{paletteGuid}, c -> c.getString(0));
    }
}
