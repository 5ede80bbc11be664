/*
 * Stores mappings between a type, sku guid, product id, sku item guid and shade id in one SQLite
 * table and looks them up by one or two of those columns or by lists of values. getInstance
 * returns one lazily built helper. insertRecords writes a batch as a single multi-row INSERT
 * inside a transaction. The find methods read rows back through readRecord as immutable
 * ProductMappingRecord values: single lookups go through queryRecords and return at most one row
 * as an Optional, and list lookups go through findByColumn or findByType. Read failures are logged
 * and give empty results, and clearAll deletes every row.
 */
package data.local;

import static check.ModelPathChecker.checkNotNull;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import util.Logger;
import util.CollectionUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java.util.Optional;
import com.google.common.base.MoreObjects;

import com.google.common.collect.ImmutableList;

import dbutil.CursorUtils;

import app.AppContextHolder;

public final class ProductMappingDatabase extends SQLiteOpenHelper {
  private static final String TAG = "ProductMappingDatabase";

  private static final String DATABASE_NAME = "PRODUCT_MAPPING";
  private static final int DATABASE_VERSION = 1;

  private static final String PRODUCT_MAPPING_TABLE_NAME = "ProductMapping";
  private static final String TYPE_COLUMN = "type";
  private static final String SKU_GUID_COLUMN = "skuGuid";
  private static final String PRODUCT_ID_COLUMN = "productId";
  private static final String SKU_ITEM_GUID_COLUMN = "skuItemGuid";
  /**
   * The text is the column name used both in onCreate and in every query, so the two always agree.
   */
  private static final String SHADE_ID_COLUMN = "shadetId";

  public static final class ProductMappingRecord {
    final String type;
    final String skuGuid;
    final String productId;
    final String skuItemGuid;
    final String shadetId;

    /**
     * All five fields are required. The table's UNIQUE constraint spans all five, so two records
     * are duplicates only when every field matches.
     */
    public ProductMappingRecord(String type, String skuGuid, String productId,
        String skuItemGuid, String shadetId) {
      this.type = checkNotNull(type, "type can't be null");
      this.skuGuid = checkNotNull(skuGuid, "skuGuid can't be null");
      this.productId = checkNotNull(productId, "productId can't be null");
      this.skuItemGuid = checkNotNull(skuItemGuid, "skuItemGuid can't be null");
      this.shadetId = checkNotNull(shadetId, "shadetId can't be null");
    }

    public String getSkuGuid() {
      return skuGuid;
    }

    public String getProductId() {
      return productId;
    }

    public String getSkuItemGuid() {
      return skuItemGuid;
    }

    public String getShadetId() {
      return shadetId;
    }

    @Override public String toString() {
      return MoreObjects.toStringHelper(ProductMappingRecord.class)
          .add("type", type)
          .add("skuGuid", skuGuid)
          .add("productId", productId)
          .add("skuItemGuid", skuItemGuid)
          .add("shadetId", shadetId)
          .toString();
    }

    // Appends this record as an escaped SQL value tuple and returns the whole builder content.
    String toSqlValues(StringBuilder sb) {
      // The order of values must match the column order in onCreate, because the INSERT in
      // insertRecords names no columns. appendEscapedSQLString wraps each value in single quotes
      // and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
      sb.append('(');
      DatabaseUtils.appendEscapedSQLString(sb, type);
      sb.append(',');
      DatabaseUtils.appendEscapedSQLString(sb, skuGuid);
      sb.append(',');
      DatabaseUtils.appendEscapedSQLString(sb, productId);
      sb.append(',');
      DatabaseUtils.appendEscapedSQLString(sb, skuItemGuid);
      sb.append(',');
      DatabaseUtils.appendEscapedSQLString(sb, shadetId);
      sb.append(')');
      return sb.toString();
    }
  }

  /**
   * Columns are looked up by name. A missing column throws, and the calling method's catch turns
   * that into an empty result.
   */
  private static ProductMappingRecord readRecord(Cursor cursor) {
    String type = cursor.getString(cursor.getColumnIndexOrThrow(TYPE_COLUMN));
    String skuGuid = cursor.getString(cursor.getColumnIndexOrThrow(SKU_GUID_COLUMN));
    String productId = cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_ID_COLUMN));
    String skuItemGuid = cursor.getString(cursor.getColumnIndexOrThrow(SKU_ITEM_GUID_COLUMN));
    String shadetId = cursor.getString(cursor.getColumnIndexOrThrow(SHADE_ID_COLUMN));
    return new ProductMappingRecord(type, skuGuid, productId, skuItemGuid, shadetId);
  }

  /**
   * The JVM initialises this holder only on the first getInstance call, so the helper is created
   * once, lazily, even across threads.
   */
  @SuppressWarnings("checkstyle:VisibilityModifier") private static final class ProductMappingHolder {
    static final ProductMappingDatabase INSTANCE = new ProductMappingDatabase();
  }

  public static ProductMappingDatabase getInstance() {
    return ProductMappingHolder.INSTANCE;
  }

  private ProductMappingDatabase() {
    super(AppContextHolder.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // UNIQUE over all five columns with ON CONFLICT IGNORE makes SQLite silently skip an exact
    // duplicate row instead of failing the insert, so re-inserting the same batch adds nothing.
    db.execSQL("CREATE TABLE "
        + PRODUCT_MAPPING_TABLE_NAME
        + '('
        + TYPE_COLUMN
        + " TEXT NOT NULL DEFAULT '',"
        + SKU_GUID_COLUMN
        + " TEXT NOT NULL DEFAULT '',"
        + PRODUCT_ID_COLUMN
        + " TEXT NOT NULL DEFAULT '',"
        + SKU_ITEM_GUID_COLUMN
        + " TEXT NOT NULL DEFAULT '',"
        + SHADE_ID_COLUMN
        + " TEXT NOT NULL DEFAULT ''"
        + ", UNIQUE ("
        + TYPE_COLUMN
        + ","
        + SKU_GUID_COLUMN
        + ","
        + PRODUCT_ID_COLUMN
        + ","
        + SKU_ITEM_GUID_COLUMN
        + ","
        + SHADE_ID_COLUMN
        + ") ON CONFLICT IGNORE"
        + ");");
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public boolean insertRecords(Collection<ProductMappingRecord> insertValue) {
    // Null or empty input logs an error and returns false without opening the database.
    if (CollectionUtils.isEmpty(insertValue)) {
      Logger.error(TAG, "", new IllegalArgumentException("insert values is empty"));
      return false;
    }
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      // Builds one statement; two records give INSERT INTO ProductMapping VALUES (...),(...) once
      // the trailing comma is trimmed.
      StringBuilder sb = new StringBuilder("INSERT INTO ").append(PRODUCT_MAPPING_TABLE_NAME)
          .append(" VALUES ");
      for (ProductMappingRecord record : insertValue) {
        // The string returned by toSqlValues is not used; only its appends to sb matter here.
        record.toSqlValues(sb);
        sb.append(",");
      }
      // Drops the comma after the last tuple. The input is non-empty by this point, so at least
      // one comma exists.
      sb.setLength(sb.length() - 1);
      db.execSQL(sb.toString());
      // Marking success lets endTransaction commit. A throw skips this line, so endTransaction
      // rolls the whole batch back and false is returned.
      db.setTransactionSuccessful();
    } catch (Throwable e) {
      Logger.error(TAG, "insert idRwos failed", e);
      return false;
    } finally {
      db.endTransaction();
    }
    return true;
  }

  public Optional<ProductMappingRecord> findByProductId(String productId) {
    checkNotNull(productId, "productId can't be null");
    // Delegates to queryRecords, which limits the result to one row, so the result is empty if
    // nothing matches or a read fails.
    return queryRecords(PRODUCT_ID_COLUMN + "=?", new String[]{ productId });
  }

  public List<ProductMappingRecord> findByProductIds(List<String> productIds) {
    return findByColumn(PRODUCT_ID_COLUMN, productIds);
  }

  public Optional<ProductMappingRecord> findByProductIdAndShadetId(String productId,
      String shadetId) {
    checkNotNull(productId, "productId can't be null");
    checkNotNull(shadetId, "shadetId can't be null");
    return queryRecords(PRODUCT_ID_COLUMN + "=? AND " + SHADE_ID_COLUMN + "=?",
        new String[]{ productId, shadetId });
  }

  public Optional<ProductMappingRecord> findBySkuGuidAndSkuItemGuid(String skuGuid,
      String skuItemGuid) {
    checkNotNull(skuGuid, "skuGuid can't be null");
    checkNotNull(skuItemGuid, "skuItemGuid can't be null");
    return queryRecords(SKU_GUID_COLUMN + "=? AND " + SKU_ITEM_GUID_COLUMN + "=?",
        new String[]{ skuGuid, skuItemGuid });
  }

  public List<ProductMappingRecord> findBySkuItemGuids(List<String> skuItemGuids) {
    return findByColumn(SKU_ITEM_GUID_COLUMN, skuItemGuids);
  }

  public Optional<ProductMappingRecord> findByShadetId(String shadetId) {
    checkNotNull(shadetId, "shadetId can't be null");
    return queryRecords(SHADE_ID_COLUMN + "=?", new String[]{ shadetId });
  }

  public List<ProductMappingRecord> findByShadetIds(List<String> shadetIds) {
    return findByColumn(SHADE_ID_COLUMN, shadetIds);
  }

  /**
   * Values are joined into the WHERE text by CursorUtils.join instead of being bound as arguments,
   * which is why the query passes null selectionArgs. A logged failure and no matches both return
   * an empty list, so callers cannot tell them apart.
   */
  private List<ProductMappingRecord> findByColumn(String columnName, List<String> values) {
    checkNotNull(columnName, "columnName can't be null");
    checkNotNull(values, "ids can't be null");

    String where = columnName + " IN (" + CursorUtils.join(values) + ")";
    // The database is opened outside the try, so an open failure propagates to the caller instead
    // of being logged.
    SQLiteDatabase db = getReadableDatabase();
    try {
      Cursor cursor = db.query(PRODUCT_MAPPING_TABLE_NAME, null, where, null, null, null, null,
          null);
      try {
        if (!cursor.moveToFirst()) {
          return Collections.emptyList();
        }
        ImmutableList.Builder<ProductMappingRecord> builder = ImmutableList.builder();
        do {
          builder.add(readRecord(cursor));
        } while (cursor.moveToNext());

        return builder.build();
      } finally {
        cursor.close();
      }
    } catch (Throwable e) {
      Logger.error(TAG, "get " + columnName + " failed. " +
          "ids=" + values, e);
    }

    return Collections.emptyList();
  }

  /**
   * Uses the same read pattern as findByColumn, but binds the type as a ? argument; an exact,
   * case-sensitive match on the type column is needed.
   */
  public List<ProductMappingRecord> findByType(String type) {
    checkNotNull(type, "type can't be null");
    SQLiteDatabase db = getReadableDatabase();
    try {
      Cursor cursor =
          db.query(PRODUCT_MAPPING_TABLE_NAME, null, TYPE_COLUMN + "=?", new String[] { type }, null,
              null, null, null);
      try {
        if (!cursor.moveToFirst()) {
          return Collections.emptyList();
        }
        ImmutableList.Builder<ProductMappingRecord> builder = ImmutableList.builder();
        do {
          builder.add(readRecord(cursor));
        } while (cursor.moveToNext());

        return builder.build();
      } finally {
        cursor.close();
      }
    } catch (Throwable e) {
      Logger.error(TAG, "get" + " type=" + type, e);
    }

    return Collections.emptyList();
  }

  /**
   * LIMIT 1 with no ORDER BY returns whichever matching row SQLite yields first when several
   * match, e.g. several shades of one product in findByProductId.
   */
  private Optional<ProductMappingRecord> queryRecords(String selection, String[] selectionArgs) {
    SQLiteDatabase db = getReadableDatabase();
    try {
      Cursor cursor =
          db.query(PRODUCT_MAPPING_TABLE_NAME, null, selection, selectionArgs, null, null, null,
              String.valueOf(1));
      try {
        if (!cursor.moveToFirst()) {
          return Optional.empty();
        }
        return Optional.of(readRecord(cursor));
      } finally {
        cursor.close();
      }
    } catch (Throwable e) {
      // Arrays.asList makes the bound arguments readable in the log instead of printing the
      // array's identity.
      Logger.error(TAG, "get" + " selection=" + selection + " selectionArgs=" + Arrays.asList(selectionArgs),
          e);
    }

    return Optional.empty();
  }

  /**
   * A null WHERE clause deletes every row. The true value returned inside the try only takes
   * effect after finally runs endTransaction, which commits because success was marked.
   */
  public boolean clearAll() {
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      db.delete(PRODUCT_MAPPING_TABLE_NAME, null, null);
      db.setTransactionSuccessful();
      return true;
    } catch (Throwable e) {
      Logger.error(TAG, "clear", e);
      return false;
    } finally {
      db.endTransaction();
    }
  }
}
