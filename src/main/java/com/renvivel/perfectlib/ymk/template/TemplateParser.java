/*
 * Turns one template XML file into ContentValues rows grouped by table, for
 * TemplateImporter.insert to write. parse checks every start tag, so nested elements that name a
 * table become rows too. Any failure is caught into the result instead of being thrown. release
 * empties the row lists once they have been written.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import makeup.MakeupTemplate;

/**
 * Reads a template file (makeup_template.xml). Each element named after a template table
 * (PatternInfo, PaletteInfo, ColorInfo, PatternPaletteInfo, LookInfo, ...) is one row of that
 * table, its attributes the columns. Relative paths in *Path and Thumb* columns are made absolute
 * against the template's folder, and each row gets the Source it came from.
 */
public final class TemplateParser {
    private TemplateParser() {}

    public static final class ProcessResult {
        final String folder;
        /**
         * EnumMap iterates in TableType declaration order, so insert writes the tables in that
         * order whatever order the elements have in the file.
         */
        final Map<TableSchema.TableType, List<ContentValues>> rows = new EnumMap<>(TableSchema.TableType.class);
        /**
         * Set when parsing failed; rows read before the failure stay in rows.
         */
        Throwable exception;

        ProcessResult(String folder) {
            this.folder = folder;
        }

        public Throwable getException() {
            return exception;
        }

        public Map<TableSchema.TableType, List<ContentValues>> getRows() {
            return rows;
        }
    }

    public static ProcessResult parse(String folder, String fileName, MakeupTemplate.Source source) {
        ProcessResult result = new ProcessResult(folder);
        try (InputStream in = new FileInputStream(new File(folder, fileName))) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                TableSchema.TableType table = tableOf(parser.getName());
                if (table == null) {
                    continue;
                }
                ContentValues row = new ContentValues();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String column = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    // Example: folder /t/ with value img/a.png becomes /t/img/a.png. Empty values
                    // and values already starting with / are kept as they are.
                    if ((column.endsWith("Path") || column.startsWith("Thumb")) && !value.isEmpty() && !value.startsWith("/")) {
                        value = new File(folder, value).getPath();
                    }
                    row.put(column, value);
                }
                // Source is added only for tables whose CREATE statement declares a Source TEXT
                // column, since a value for a column the table lacks would make the insert fail.
                if (table.createSql.contains("Source TEXT")) {
                    row.put("Source", source.name());
                }
                result.rows.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
            }
        } catch (Throwable t) {
            result.exception = t;
        }
        return result;
    }

    public static void release(ProcessResult result) {
        result.rows.clear();
    }

    private static TableSchema.TableType tableOf(String element) {
        // Exact, case-sensitive match on the table name; elements that name no table, such as the
        // root, give null and are skipped.
        for (TableSchema.TableType table : TableSchema.TableType.values()) {
            if (table.tableName.equals(element)) {
                return table;
            }
        }
        return null;
    }
}
