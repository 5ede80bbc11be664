/*
 * Applies two schema changes in a fixed order. It first adds a Positions column with default -1 to
 * PatternInfo. It then rebuilds PatternPaletteInfo as a new table that adds a PaletteColorIndex
 * column and puts it in a unique key with ON CONFLICT REPLACE. The rebuild creates a temporary
 * table, copies each old row into it through a patterndb.PatternPaletteInfo, drops the old table
 * and renames the temporary one to the old name. Any failure is logged and rethrown, and the
 * cursor over the old rows is closed on both paths.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DbUtils;
import util.Exceptions;
import util.Logger;
import dbutil.CursorUtils;

final class PatternPaletteMigration
{
    static void upgrade(SQLiteDatabase db)
    {
        addPositionsColumn(db);
        rebuildPatternPaletteTable(db);
    }

    private static void addPositionsColumn(SQLiteDatabase db)
    {
        // ADD COLUMN fills -1 into existing rows. Running it a second time on the same database
        // fails because the column already exists.
        db.execSQL("ALTER TABLE PatternInfo" +
                " ADD Positions INTEGER DEFAULT -1");
    }

    private static void rebuildPatternPaletteTable(SQLiteDatabase db)
    {
        final String originTable = "PatternPaletteInfo";
        // CREATE TABLE below has no IF NOT EXISTS, so it throws if a table with this name is left
        // over.
        final String tempTable = "PatternPaletteInfo" + "Temp";
        Cursor originData_Cursor = null;
        // No transaction is opened in this method. Because of ON CONFLICT REPLACE, old rows that
        // agree on all four unique columns collapse into the one inserted last.
        try
        {
            //Create temp table
            db.execSQL("CREATE TABLE " + tempTable + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "PatternGUID TEXT,"
                    + "PaletteGUID TEXT,"
                    + "PaletteColorIndex TEXT,"
                    + "Source TEXT,"
                    + "Type TEXT,"
                    + "ColorCount Integer,"
                    + "ColorIntensities TEXT,"
                    + "Radius TEXT,"
                    + "HiddenIntensity TEXT,"
                    + "extra TEXT,"
                    + " UNIQUE ("
                    + "PatternGUID, "
                    + "PaletteGUID, "
                    + "PaletteColorIndex, "
                    + "Source"
                    + ") ON CONFLICT REPLACE" + ");");

            //Copy the origin data to temp table, then drop origin table
            originData_Cursor = db.query(originTable, PatternPaletteColumns.getColumns(), null, null, null, null, null, null);

            // Column indexes are looked up once, before the loop. When the old table has no rows
            // the loop is skipped and the new table stays empty.
            if (CursorUtils.moveToFirst(originData_Cursor))
            {
                final int patternGUIDIdx = originData_Cursor.getColumnIndex("PatternGUID");
                final int paletteGUIDIdx = originData_Cursor.getColumnIndex("PaletteGUID");
                final int sourceIdx = originData_Cursor.getColumnIndex("Source");
                final int typeIdx = originData_Cursor.getColumnIndex("Type");
                final int colorCountIdx = originData_Cursor.getColumnIndex("ColorCount");
                final int colorIntensitiesIdx = originData_Cursor.getColumnIndex("ColorIntensities");
                final int radiusIdx = originData_Cursor.getColumnIndex("Radius");
                final int hiddenIntensityIdx = originData_Cursor.getColumnIndex("HiddenIntensity");
                final int extraIdx = originData_Cursor.getColumnIndex("extra");
                do
                {
                    // ColorCount is read as text and parsed, so a value that is not a decimal
                    // integer throws NumberFormatException and aborts the whole rebuild before
                    // anything is dropped. The third constructor argument is an empty string for
                    // every copied row.
                    final ContentValues values = new patterndb.PatternPaletteInfo(
                            originData_Cursor.getString(patternGUIDIdx),
                            originData_Cursor.getString(paletteGUIDIdx),
                            "",
                            originData_Cursor.getString(sourceIdx),
                            Integer.parseInt(originData_Cursor.getString(colorCountIdx)),
                            originData_Cursor.getString(colorIntensitiesIdx),
                            originData_Cursor.getString(radiusIdx),
                            originData_Cursor.getString(hiddenIntensityIdx),
                            patterndb.PatternPaletteInfo.parseExtra(originData_Cursor.getString(extraIdx))).toContentValues();
                    // put replaces any Type already present in values, so the old row's Type text
                    // is copied as it was.
                    values.put("Type", originData_Cursor.getString(typeIdx));
                    db.insert(tempTable, null, values);
                } while (originData_Cursor.moveToNext());
            }

            // The old table is dropped only after every row has been copied. The rename then lets
            // later code find the new table under the original name.
            db.execSQL("DROP TABLE IF EXISTS " + originTable);

            db.execSQL("ALTER TABLE " + tempTable + " RENAME TO " + originTable);
        }
        catch (Throwable throwable)
        {
            Logger.error("DatabaseUpgrade_1_17", "upgradePatternPaletteTable1_16to1_17() failed!" + " Exception: " + throwable.getMessage(), throwable);
            throw Exceptions.propagate(throwable);
        }
        finally
        {
            DbUtils.close(originData_Cursor);
        }
    }

    private static class PatternPaletteColumns
    {
        /**
         * This is the projection for the copy. It has no PaletteColorIndex, so no old value for
         * that column is read.
         */
        private static String[] getColumns()
        {
            return new String[]{
                    "PatternGUID",
                    "PaletteGUID",
                    "Source",
                    "Type",
                    "ColorCount",
                    "ColorIntensities",
                    "Radius",
                    "HiddenIntensity",
                    "extra"
            };
        }
    }
}
