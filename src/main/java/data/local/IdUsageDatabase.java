/*
 * Keeps one app-wide SQLite database with a row per id holding its timestamp, sku or look type,
 * folder path and folder size, and reads those rows back as immutable IdRecord values. getInstance
 * builds the helper lazily, and onCreate makes the table the first time the database file is
 * created. getByType queries by type and maps each cursor row through readRecord and
 * IdType.fromValue. Query failures are logged and give an empty list.
 */
package data.local;

import static check.ModelPathChecker.checkNotNull;
import static threading.ThreadChecker.check;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import util.Logger;

import java.util.Collections;
import java.util.List;

import com.google.common.base.MoreObjects;

import com.google.common.collect.ImmutableList;

import app.AppContextHolder;

@Deprecated public final class IdUsageDatabase extends SQLiteOpenHelper {
  private static final String TAG = "IdUsageDatabase";

  /**
   * This is the on-disk file name, so a different name opens a separate empty database. Raising
   * DATABASE_VERSION calls onUpgrade, which does nothing, so the schema stays as it is.
   */
  private static final String DATABASE_NAME = "MCSDK_ID_USAGE_DATABASE";
  private static final int DATABASE_VERSION = 1;

  private static final String ID_USAGE_TABLE_NAME = "IdUsage";
  private static final String KEY_ID_COLUMN = "KeyId";
  private static final String VALUE_TIMESTAMP_COLUMN = "ValueTimestamp";
  private static final String VALUE_TYPE_COLUMN = "ValueType";
  private static final String VALUE_FOLDER_PATH = "ValueFolderPath";
  private static final String VALUE_FOLDER_SIZE_IN_BYTES = "ValueFolderSizeInByte";

  private static final String VALUE_TYPE_SKU = "sku";
  private static final String VALUE_TYPE_LOOK = "look";

  public static final class IdRecord {
    final String id;
    final long timestamp;
    final IdType type;
    final String folderPath;
    final long folderSizeInBytes;

    IdRecord(String id, long timestamp, IdType type, String folderPath, long folderSizeInBytes) {
      // checkNotNull's result is assigned, so each check and its assignment happen in one step;
      // timestamp and size are primitives and are not checked.
      this.id = checkNotNull(id, "id can't be null");
      this.timestamp = timestamp;
      this.type = checkNotNull(type, "type can't be null");
      this.folderPath = checkNotNull(folderPath, "folderPath can't be null");
      this.folderSizeInBytes = folderSizeInBytes;
    }

    public String getId() {
      return id;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public String getFolderPath() {
      return folderPath;
    }

    public long getFolderSizeInBytes() {
      return folderSizeInBytes;
    }

    @Override public String toString() {
      return MoreObjects.toStringHelper(IdRecord.class)
          .add("id", id)
          .add("timestamp", timestamp)
          .add("type", type.value)
          .add("folderPath", folderPath)
          .add("folderSizeInByte", folderSizeInBytes)
          .toString();
    }
  }

  /**
   * Each constant's value is the exact text stored in, and queried against, the ValueType column.
   */
  public enum IdType {
    SKU(VALUE_TYPE_SKU), LOOK(VALUE_TYPE_LOOK);
    final String value;

    IdType(String value) {
      this.value = value;
    }

    /**
     * Matching ignores case, so "SKU" and "Sku" both give SKU; any other text, including null
     * (equalsIgnoreCase(null) is false), reaches the AssertionError.
     */
    static IdType fromValue(String value) {
      for (IdType type : values()) {
        if (type.value.equalsIgnoreCase(value)) {
          return type;
        }
      }
      // This is an Error, not an exception; inside getByType the Throwable handler catches it, so
      // one row with an unknown type empties the whole result.
      throw new AssertionError("Unknown type=" + value);
    }
  }

  /**
   * The JVM initialises this holder only on the first getInstance call, which makes creation lazy
   * and one-time even across threads.
   */
  @SuppressWarnings("checkstyle:VisibilityModifier") private static final class IdUsageHolder {
    static final IdUsageDatabase INSTANCE = new IdUsageDatabase();
  }

  public static IdUsageDatabase getInstance() {
    return IdUsageHolder.INSTANCE;
  }

  private IdUsageDatabase() {
    // A null cursor factory means default cursors; the context is read from AppContextHolder when
    // the instance is first built.
    super(AppContextHolder.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // KeyId is the primary key, so each id has at most one row.
    db.execSQL("CREATE TABLE "
        + ID_USAGE_TABLE_NAME
        + "("
        + KEY_ID_COLUMN
        + " TEXT PRIMARY KEY NOT NULL DEFAULT '',"
        + VALUE_TIMESTAMP_COLUMN
        + " INTEGER DEFAULT 0,"
        + VALUE_TYPE_COLUMN
        + " TEXT NOT NULL DEFAULT '',"
        + VALUE_FOLDER_PATH
        + " TEXT NOT NULL DEFAULT '',"
        + VALUE_FOLDER_SIZE_IN_BYTES
        + " INTEGER DEFAULT 0"
        + ");");
    db.execSQL("CREATE INDEX KeyIdIndex ON " + ID_USAGE_TABLE_NAME + '(' + KEY_ID_COLUMN + ')');
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Columns are found by name, so their order in the result set does not matter;
   * getColumnIndexOrThrow throws on a missing column, which the caller's catch turns into an empty
   * list.
   */
  private static IdRecord readRecord(Cursor cursor) {
    String id = cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID_COLUMN));
    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(VALUE_TIMESTAMP_COLUMN));
    String type = cursor.getString(cursor.getColumnIndexOrThrow(VALUE_TYPE_COLUMN));
    String folderPath = cursor.getString(cursor.getColumnIndexOrThrow(VALUE_FOLDER_PATH));
    long folderSizeInBytes =
        cursor.getLong(cursor.getColumnIndexOrThrow(VALUE_FOLDER_SIZE_IN_BYTES));
    return new IdRecord(id, timestamp, IdType.fromValue(type), folderPath, folderSizeInBytes);
  }

  public List<IdRecord> getByType(IdType type) {
    check();
    checkNotNull(type, "type can't be null");

    // The database is opened before the try, so a failure to open reaches the caller instead of
    // being logged. SQLite's default = on TEXT is case-sensitive, so only rows whose ValueType
    // exactly equals the lowercase value match.
    SQLiteDatabase db = getReadableDatabase();
    try {
      Cursor cursor = db.query(ID_USAGE_TABLE_NAME, null, VALUE_TYPE_COLUMN + "=?",
          new String[] { type.value }, null, null, null, null);
      try {
        // With no rows, an empty list is returned without building anything.
        if (!cursor.moveToFirst()) {
          return Collections.emptyList();
        }
        ImmutableList.Builder<IdRecord> builder = ImmutableList.builder();
        do {
          builder.add(readRecord(cursor));
        } while (cursor.moveToNext());

        return builder.build();
      } finally {
        // Closes the cursor on every path, including the early empty return and a thrown error.
        cursor.close();
      }
    } catch (Throwable e) {
      Logger.error(TAG, "get" + " type=" + type.name(), e);
    }

    return Collections.emptyList();
  }
}
