/*
 * Base class for tables that map rows of one SQLite table to entities of type T. Subclasses supply
 * fromCursor and toContentValues, and this class runs queries, deletes, updates and
 * replace-inserts against the table name and column list given at construction. Reads log failures
 * and return an empty list, while writes log and then rethrow through Exceptions.propagate. Writes
 * resolve the table name through schema.TableNames.get, while reads query the stored name
 * directly. readAll turns a cursor into an immutable list by calling fromCursor once per row.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DbUtils;
import check.ModelPathChecker;
import util.Exceptions;
import util.Logger;
import com.google.common.collect.ImmutableList;
import dbutil.CursorUtils;
import threading.ThreadChecker;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.common.collect.FluentIterable;
import com.google.common.base.Joiner;

/**
 * Provide basic DB operation,
 * implementations of concrete entity need to implement methods for entity conversion.
 */
public abstract class EntityTable<T>
{
    protected final String table;
    /**
     * This is the default projection used by getByTextColumn, and every row read with it is handed
     * to fromCursor.
     */
    protected final String[] columns;
    /**
     * This is the log tag for every error and debug message in this class.
     */
    private final String tag;

    protected EntityTable(String tag, String table, String[] columns)
    {
        this.tag = ModelPathChecker.checkNotNull(tag);
        this.table = ModelPathChecker.checkNotNull(table);
        this.columns = ModelPathChecker.checkNotNull(columns);
    }

    /**
     * Runs a DISTINCT query with at most one equality filter. Example: column "Guid" and value
     * "abc" give the selection "Guid=?" with args ["abc"]. A null whereColumn omits the WHERE
     * clause, so every row comes back.
     */
    private Cursor query(SQLiteDatabase db, String[] columns, String whereColumn, String whereValue)
    {
        return db.query(true, table, columns,
                whereColumn != null ? whereColumn + "=?" : null,
                whereValue != null ? new String[]{whereValue} : null,
                null, null, null, null);
    }

    /**
     * getColumnIndex gives -1 for a name that is not in the projection, and the cursor must
     * already be on a row.
     */
    protected static String getString(Cursor cursor, String columnName)
    {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    protected static int getInt(Cursor cursor, String columnName)
    {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    protected static long getLong(Cursor cursor, String columnName)
    {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    /** Wraps one filter clause in parentheses, so clauses containing OR keep their meaning when joined with AND. */
    static String convert(String clause)
    {
        return "(" + clause + ")";
    }

    /**
     * The filter clauses are joined with AND.
     */
    protected Cursor queryWithFilter(SQLiteDatabase db, String[] columns, String[] filterClauses, String[] filterArgs)
    {
        // Each clause passes through StringFunction.instance() and the results are joined with "
        // AND ". A null filterClauses queries every row. filterArgs fill the ? placeholders in
        // order across all the joined clauses.
        return db.query(true, table, columns,
                filterClauses != null ? FluentIterable.from(filterClauses).transform(StringFunction.instance()).join(Joiner.on(" AND ")) : null,
                filterArgs,
                null, null, null, null);
    }

    protected final List<T> getByTextColumn(SQLiteDatabase db, String column, String value)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(column);
        ModelPathChecker.checkNotNull(value);

        Cursor cursor = null;
        try
        {
            cursor = query(db,
                    columns,
                    column,
                    value);

            return readAll(cursor);
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[getByTextColumn] failed", throwable);
            return Collections.emptyList();
        }
        finally
        {
            // This runs on both paths. cursor is still null here if query itself threw.
            DbUtils.close(cursor);
        }
    }

    /**
     * Reads one column as longs for the rows where whereColumn equals whereValue, or for all rows
     * when whereColumn is null. Because the query is DISTINCT, repeated values come back only
     * once.
     */
    protected final List<Long> getLongs(SQLiteDatabase db, String targetColumn, String whereColumn, String whereValue)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(targetColumn);

        Cursor cursor = null;
        try
        {
            cursor = query(db,
                    new String[]{targetColumn},
                    whereColumn,
                    whereValue);

            // A false result from moveToFirst means an empty result and returns before the loop.
            if (!CursorUtils.moveToFirst(cursor))
                return Collections.emptyList();

            final List<Long> longs = new ArrayList<>();
            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row.
            do
            {
                longs.add(cursor.getLong(cursor.getColumnIndex(targetColumn)));
            }
            while (cursor.moveToNext());

            return longs;
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[getTextColumnByTextColumn] failed", throwable);
            return Collections.emptyList();
        }
        finally
        {
            DbUtils.close(cursor);
        }
    }

    /**
     * @return empty if failed or no record.
     */
    protected final List<String> getStrings(SQLiteDatabase db, String targetColumn, String whereColumn, String whereValue)
    {
        // Works like getLongs, with the same DISTINCT single-column query and optional filter, but
        // collects each row's text value.
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(targetColumn);

        Cursor cursor = null;

        try
        {
            cursor = query(db,
                    new String[]{targetColumn},
                    whereColumn,
                    whereValue);

            if (!CursorUtils.moveToFirst(cursor))
                return Collections.emptyList();

            final List<String> strings = new ArrayList<>();
            do
            {
                strings.add(cursor.getString(cursor.getColumnIndex(targetColumn)));
            }
            while (cursor.moveToNext());

            return strings;
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[getTextColumnByTextColumn] failed", throwable);
            return Collections.emptyList();
        }
        finally
        {
            DbUtils.close(cursor);
        }
    }

    protected final void deleteByTextColumn(SQLiteDatabase db, String column, String value)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(column);
        ModelPathChecker.checkNotNull(value);

        try
        {
            // Writes resolve the physical table name through schema.TableNames.get with the open
            // database. count is the number of rows removed, 0 when none match.
            final int count = db.delete(schema.TableNames.get(db, table),
                    column + "=?",
                    new String[]{value});
            Logger.debug(tag, "[deleteByTextColumn] column=" + column + ", value=" + value + ", count=" + count);
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[deleteByTextColumn] failed", throwable);
            // The failure is rethrown after logging, so a failed delete reaches the caller instead
            // of becoming a quiet no-op like a failed read.
            throw Exceptions.propagate(throwable);
        }
    }

    public final void deleteAll(SQLiteDatabase db)
    {
        ModelPathChecker.checkNotNull(db);
        // execSQL returns no row count, so nothing is logged when it succeeds.
        try
        {
            // Like the other write methods, failures are logged and then rethrown.
            db.execSQL("DELETE FROM " + schema.TableNames.get(db, table));
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[deleteAll] failed", throwable);
            throw Exceptions.propagate(throwable);
        }
    }

    /**
     * @throws RuntimeException 如果db、column或key有任意一個為null,或在執行途中發生任何例外
     */
    protected void updateByTextColumn(SQLiteDatabase db, ContentValues value, String column, String key)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(column);
        ModelPathChecker.checkNotNull(key);

        try
        {
            // Every row whose column equals key receives the given values. count is the number of
            // changed rows, 0 when none matched.
            final int count = db.update(schema.TableNames.get(db, table),
                    value,
                    column + "=?",
                    new String[]{key});
            Logger.debug(tag, "[updateByTextColumn] column=" + column + ", value=" + key + ", count=" + count);
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[updateByTextColumn] failed", throwable);
            throw Exceptions.propagate(throwable);
        }
    }

    /**
     * readAll calls this once per row with the cursor on that row. It must not move the cursor,
     * because readAll advances it itself.
     */
    abstract protected T fromCursor(Cursor cursor);

    public final void insertOrReplace(SQLiteDatabase db, T data)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(data);

        // Conversion happens before the try, so an exception from toContentValues reaches the
        // caller without being logged here.
        final ContentValues value = toContentValues(data);

        try
        {
            // replaceOrThrow removes any row that conflicts on a unique constraint and inserts
            // this one. The returned value is the new row id, or -1 on error, not a count.
            final long count = db.replaceOrThrow(schema.TableNames.get(db, table),
                    null,
                    value);
            // Turning -1 into an exception lets the catch below log and rethrow it like any other
            // failure.
            if (count == -1)
                throw new SQLDataException("[insertOrReplace] Can't no insert data.");
        }
        catch (Throwable throwable)
        {
            Logger.error(tag, "[insertOrReplace] failed", throwable);
            throw Exceptions.propagate(throwable);
        }
    }

    public final void insertOrReplaceAll(SQLiteDatabase db, final List<T> list)
    {
        ThreadChecker.check();
        ModelPathChecker.checkNotNull(db);
        ModelPathChecker.checkNotNull(list);

        // All rows share one transaction. If any insertOrReplace throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the list. An empty list commits
        // nothing.
        db.beginTransaction();
        try
        {
            for (final T data : list)
            {
                insertOrReplace(db, data);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Maps one entity to column values for replaceOrThrow, and insertOrReplace calls it once per
     * entity.
     */
    protected abstract ContentValues toContentValues(T data);

    /**
     * This does not close the cursor, because the caller owns it, as getByTextColumn's finally
     * block shows.
     */
    protected final List<T> readAll(Cursor cursor)
    {
        if (!CursorUtils.moveToFirst(cursor))
            return Collections.emptyList();

        // ImmutableList.Builder rejects null elements, so a fromCursor that returns null makes add
        // throw. getByTextColumn catches that and returns an empty list.
        final ImmutableList.Builder<T> list = ImmutableList.builder();
        do
        {
            list.add(fromCursor(cursor));
        }
        while (cursor.moveToNext());
        return list.build();
    }
}
