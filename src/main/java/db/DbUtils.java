package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbUtils {
    private DbUtils() {}

    /** The database as the helpers hand it out. */
    public static SQLiteDatabase wrap(SQLiteDatabase db) {
        return db;
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeQuietly(Cursor cursor) {
        try {
            close(cursor);
        } catch (Throwable ignored) {
        }
    }

    /**
     * True when the dotted version is at least the minimum, compared part by part as numbers:
     * "2.6.0" against "2.6.0" is true, "2.5.9" is false. An empty or unreadable version is false.
     */
    public static boolean checkVersion(String version, String minimum) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x > y;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Folds repeated and trailing slashes: "model//a/" gives "model/a". */
    public static String normalizePath(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
