/*
 * Runs a raw query and maps each row through a RowReader into a list, closing the cursor when
 * done. The string and integer helpers read a column by name and fall back to defaults.
 */
package dbutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads query results row by row into objects. */
public final class Rows {
    private Rows() {}

    public interface RowReader<T> {
        T read(Cursor cursor);
    }

    public static <T> List<T> query(SQLiteDatabase db, String sql, String[] args, RowReader<T> reader) {
        List<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even when the reader throws.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(reader.read(c));
            }
        }
        return list;
    }

    public static <T> T first(SQLiteDatabase db, String sql, String[] args, RowReader<T> reader) {
        List<T> list = query(db, sql, args, reader);
        // Reads and maps every row, then keeps only the first; no rows gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // An absent column (index -1) and SQL NULL both give "".
        return i < 0 || c.isNull(i) ? "" : c.getString(i);
    }

    public static int integer(Cursor c, String column, int fallback) {
        String s = string(c, column).trim();
        try {
            // For example " 42 " gives 42, while "" or "4.2" gives the fallback.
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
