/*
 * Walks the direct subfolders of a folder and parses each one holding makeup_template.xml as a
 * preloaded template. It writes the parsed rows into the template tables and skips, with a log
 * entry, any folder whose parse failed. Each write ends by clearing TemplateCache, so later reads
 * see the new rows.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;
import java.util.Map;

import makeup.MakeupTemplate;
import schema.TableNames;
import util.Logger;

/** Puts templates into the template tables. */
public final class TemplateImporter {
    private TemplateImporter() {}

    /** Imports every template folder (one holding makeup_template.xml) found under the folder. */
    public static void importFrom(SQLiteDatabase db, String folder) {
        File[] dirs = new File(folder).listFiles(File::isDirectory);
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // imported.
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (!new File(dir, "makeup_template.xml").exists()) {
                continue;
            }
            TemplateParser.ProcessResult result = TemplateParser.parse(dir.getPath() + File.separator, "makeup_template.xml", MakeupTemplate.Source.PRELOAD);
            if (result.getException() != null) {
                Logger.error("TemplateImporter", "skip template " + dir, result.getException());
                continue;
            }
            insert(db, result);
            TemplateParser.release(result);
        }
    }

    /** Writes the parsed rows, replacing rows they collide with. */
    public static void insert(SQLiteDatabase db, TemplateParser.ProcessResult result) {
        for (Map.Entry<TableSchema.TableType, List<ContentValues>> e : result.getRows().entrySet()) {
            String table = TableNames.get(db, e.getKey().tableName);
            for (ContentValues row : e.getValue()) {
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary
                // key before inserting, so re-importing a template overwrites its earlier rows
                // instead of failing.
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
        TemplateCache.clear();
    }
}
