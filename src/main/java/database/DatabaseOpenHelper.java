/*
 * Manages three SQLite connections: a built-in database copied from app assets, a live database
 * whose schema is built from the TableType definitions, and an in-memory union connection that
 * attaches both files. Each table is exposed on the union connection as a temporary view that
 * combines live and built-in rows. Opening the union runs onOpen, which opens and status-records
 * the built-in and live helpers, attaches their files, builds the views and imports templates when
 * the live database is new. On a failed open, the getters close the connection, call the subclass
 * resetOnFailure hook and retry once, while the built-in and live corruption handlers delete or
 * re-copy the files. Schema upgrades apply the ordered UpgradeSteps whose packed versions fall
 * between the old and new versions in one transaction, and each open appends its flags to a JSON
 * status history used for logging.
 */
package database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.ymk.template.TableSchema.TableType;
import com.renvivel.perfectlib.ymk.template.TemplateImporter;

import util.Exceptions;
import com.google.common.io.ByteStreams;
import util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Packs to 65562 (1 << 16 plus 26); SQLiteOpenHelper compares it with the version stored in
     * each file to choose onCreate, onUpgrade or onDowngrade.
     */
    private static final int DB_VERSION = packVersion(1, 26);
    /**
     * When true, both getters throw an UpgradeException before opening, which drives the close,
     * reset and retry path; the constructor and rebuildFromScratch clear it.
     */
    boolean testUpgradeFailed;
    /**
     * Set by onCreate and rebuildFromScratch and recorded in the status history; on the live
     * helper it also gates the template import.
     */
    boolean isNewCreate;
    /**
     * Never cleared, so each helper gets one reset-and-retry for its whole lifetime, shared by
     * both getters.
     */
    private boolean hasRetried;
    /**
     * History of status JSON objects joined by ===; volatile so a logging thread sees the latest
     * string.
     */
    private volatile String status;
    /**
     * Starts true so that opening an existing file, which skips onCreate, reports success;
     * onCreate drops it to false until its transaction has ended.
     */
    private boolean isCreateSuccess;
    /**
     * Asks for a fresh asset copy when the stored built-in version fails the 2.6.0 check.
     */
    private static boolean needsBuiltinReimport() {
        return isAppVersionBefore260();
    }
    /**
     * Set only after constructData succeeds in onOpen, and never cleared.
     */
    private boolean isOpenSuccess;

    /**
     * Removes the database file and its SQLite sidecar files and reports whether any deletion
     * succeeded; a missing file is not an error.
     */
    static boolean deleteDatabaseFiles(final File dbFile) {
        if (dbFile == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        // Each delete runs whatever the others return, because the results are OR-ed as ints
        // rather than short-circuited; n becomes 1 once any of the main, -journal, -shm or -wal
        // files has been removed.
        int n = (dbFile.delete() ? 1 : 0) | ((new File(dbFile.getPath() + "-journal")).delete() ? 1 : 0);
        n |= ((new File(dbFile.getPath() + "-shm")).delete() ? 1 : 0);
        n |= ((new File(dbFile.getPath() + "-wal")).delete() ? 1 : 0);
        final File dbDir = dbFile.getParentFile();
        if (dbDir != null) {
            final String prefix = dbFile.getName() + "-mj";
            final FileFilter filter = new PrefixFileFilter(prefix);
            final File[] files = dbDir.listFiles(filter);
            // listFiles returns null when the directory can't be listed, and the -mj cleanup is
            // then skipped instead of failing.
            if (files != null) {
                final int length = files.length;
                int i = 0;
                while (i < length) {
                    final File file = files[i];
                    n |= (file.delete() ? 1 : 0);
                    ++i;
                }
            }
        }
        return n != 0;
    }

    // Major version in the high 16 bits, minor version in the low 16 bits.
    static int packVersion(final int major, final int minor) {
        // Masking the minor keeps it out of the major bits: packVersion(1, 26) is 65536 + 26 =
        // 65562, and a minor of 0x10005 packs as 5.
        return major << 16 | (minor & 0xFFFF);
    }

    /**
     * On a connection with both BuiltIn and Live attached, the name is qualified to the Live
     * schema, so it resolves past the temp view of the same name; for example, Foo becomes
     * 'Live'.Foo. On any other connection the name is returned unchanged.
     */
    public static String qualifyTableName(final SQLiteDatabase db, final String tableName) {
        return isUnionAttached(db) ? ("'Live'." + tableName) : tableName;
    }

    /**
     * getAttachedDbs yields name and path pairs; only the names are collected, and both aliases
     * must be present.
     */
    private static boolean isUnionAttached(final SQLiteDatabase db) {
        final Collection<String> aliases = new ArrayList<String>();
        for (final Pair<String, String> p : db.getAttachedDbs()) {
            aliases.add(p.first);
        }
        return aliases.contains("BuiltIn") && aliases.contains("Live");
    }

    /**
     * Private, so only the nested helpers can extend it; each subclass supplies the file name and
     * the error handler.
     */
    private DatabaseOpenHelper(final Context context, final String name, final DatabaseErrorHandler errorHandler) {
        super(context, name, null, DatabaseOpenHelper.DB_VERSION, errorHandler);
        this.testUpgradeFailed = false;
        this.isCreateSuccess = true;
        Logger.debug("database.ymk.DatabaseOpenHelper", "TEST_UPGRADE_FAILED = false");
    }

    /**
     * Runs when SQLiteOpenHelper opens a database with no stored version; the schema is built in
     * one transaction, so a failing createSchema rolls back and isCreateSuccess stays false.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        this.isNewCreate = true;
        this.isCreateSuccess = false;
        final trace.DyVariableSource.ProductItem __m_root = trace.DyVariableSource.start("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onCreate - " + this.getDatabaseName());
        final String tag = "database.ymk.DatabaseOpenHelper";
        final trace.DyVariableSource.ProductItem __m_t1 = trace.DyVariableSource.start(tag, " - DatabaseOpenHelper db.beginTransaction");
        db.beginTransaction();
        __m_t1.close();
        try {
            Logger.debug(tag, "database " + this.getLabel() + " creating schema");
            final trace.DyVariableSource.ProductItem __m_t2 = trace.DyVariableSource.start(tag, " - DatabaseOpenHelper createSchema");
            this.createSchema(db);
            __m_t2.close();
            final trace.DyVariableSource.ProductItem __m_t3 = trace.DyVariableSource.start(tag, " - DatabaseOpenHelper db.setTransactionSuccessful");
            db.setTransactionSuccessful();
            __m_t3.close();
        }
        finally {
            Logger.debug(tag, "end transaction");
            final trace.DyVariableSource.ProductItem __m_t4 = trace.DyVariableSource.start(tag, " - DatabaseOpenHelper db.endTransaction");
            db.endTransaction();
            __m_t4.close();
        }
        __m_root.close();
        this.isCreateSuccess = true;
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger.warn("database.ymk.DatabaseOpenHelper", "Downgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // No downgrade steps exist, so the open fails and the getters' retry path closes the
        // connection, resets the files and opens again.
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    /**
     * super.onOpen runs before constructData, so subclasses see an open connection; any throw from
     * constructData is logged and rethrown as DataConstructException, which the getters' catch
     * turns into a close and a single retry.
     */
    @Override
    public void onOpen(final SQLiteDatabase db) {
        final trace.DyVariableSource.ProductItem __m_root = trace.DyVariableSource.start("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onOpen - " + this.getDatabaseName());
        final String tag = "database.ymk.DatabaseOpenHelper";
        Logger.debug(tag, "Open database: " + this.getLabel());
        final trace.DyVariableSource.ProductItem __m_t2 = trace.DyVariableSource.start(tag, " - onOpen - super.onOpen");
        super.onOpen(db);
        __m_t2.close();
        try {
            final trace.DyVariableSource.ProductItem __m_t3 = trace.DyVariableSource.start(tag, " - onOpen - constructData");
            this.constructData(db);
            __m_t3.close();
            this.isOpenSuccess = true;
        }
        catch (Throwable throwable) {
            Logger.error(tag, "", throwable);
            throw new DataConstructException(throwable);
        }
        __m_root.close();
    }

    /**
     * Applies every step with oldVersion < version <= newVersion, in list order, inside one
     * transaction. A failing step stops the loop and the transaction ends without being marked
     * successful, so it rolls back, and an UpgradeException reaches the getters' retry path.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger.warn("database.ymk.DatabaseOpenHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.beginTransaction();
        final String tag = "database.ymk.DatabaseOpenHelper";
        Logger.debug(tag, "updating schema begin transaction");
        try {
            for (final UpgradeSteps.UpgradeStep step : UpgradeSteps.getUpgradeSteps()) {
                final int version = step.getVersion();
                // Example: with oldVersion 65560 (1.24) and newVersion 65562 (1.26), steps up to
                // 1.24 are skipped and 1.25 then 1.26 are applied.
                if (version <= oldVersion) {
                    continue;
                }
                if (version > newVersion) {
                    continue;
                }
                step.applyUpgrade(db);
            }
            db.setTransactionSuccessful();
        }
        catch (Throwable throwable) {
            throw new UpgradeException(throwable);
        }
        finally {
            Logger.debug(tag, "updating schema end transaction");
            db.endTransaction();
        }
        Logger.debug(tag, "Upgrading done.");
    }

    abstract String getLabel();

    abstract void createSchema(final SQLiteDatabase db);

    /**
     * Called by the getters after the first failure and close(), before the single retry.
     */
    abstract void resetOnFailure();

    /**
     * Called from onOpen once the connection is open; throwing here fails the open.
     */
    abstract void constructData(final SQLiteDatabase db);

    /**
     * Opens through SQLiteOpenHelper and wraps the result with DbUtils.wrap; calls are serialized
     * on this helper.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (this) {
            try {
                if (this.testUpgradeFailed) {
                    throw new UpgradeException(new Throwable("test upgrade failed!"));
                }
                return db.DbUtils.wrap(super.getReadableDatabase());
            }
            catch (Throwable e) {
                // Closing first drops any half-open connection, so the retry opens from scratch.
                this.close();
                // Once the one retry has been used, later failures are rethrown without another
                // reset.
                if (this.hasRetried) {
                    Logger.error("database.ymk.DatabaseOpenHelper", "Database " + this.getLabel() + " still failed to open or create even have a retry.", e);
                    throw e;
                }
                this.hasRetried = true;
                Logger.error("database.ymk.DatabaseOpenHelper", "getReadableDatabase 1st time error", e);
                // The subclass reset runs between the failure and the retry, for example deleting
                // the live file so that onCreate rebuilds it, or re-copying the built-in file.
                this.resetOnFailure();
                try {
                    return db.DbUtils.wrap(super.getReadableDatabase());
                }
                catch (Throwable e2) {
                    this.close();
                    Logger.error("database.ymk.DatabaseOpenHelper", "getReadableDatabase 2nd time error", e2);
                    // A second failure closes the connection again and is propagated through
                    // Exceptions.propagate.
                    throw Exceptions.propagate(e2);
                }
            }
        }
    }

    /**
     * Same recovery as getReadableDatabase; hasRetried is shared, so a retry spent by either
     * getter is gone for both.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            try {
                if (this.testUpgradeFailed) {
                    throw new UpgradeException(new Throwable("test upgrade failed!"));
                }
                return db.DbUtils.wrap(super.getWritableDatabase());
            }
            catch (Throwable e) {
                this.close();
                if (this.hasRetried) {
                    Logger.error("database.ymk.DatabaseOpenHelper", "Database " + this.getLabel() + " still failed to open or create even have a retry.", e);
                    throw e;
                }
                this.hasRetried = true;
                Logger.error("database.ymk.DatabaseOpenHelper", "getWritableDatabase 1st time error", e);
                this.resetOnFailure();
                try {
                    return db.DbUtils.wrap(super.getWritableDatabase());
                }
                catch (Throwable e2) {
                    this.close();
                    Logger.error("database.ymk.DatabaseOpenHelper", "getWritableDatabase 2nd time error", e2);
                    throw Exceptions.propagate(e2);
                }
            }
        }
    }

    /**
     * Opens first, so that onCreate and onOpen have set the flags that addDbStatus then records.
     */
    void openAndRecordStatus() {
        this.getWritableDatabase();
        this.addDbStatus();
    }

    /**
     * Deletes the database files and resets the flags so the next open creates a new database
     * through onCreate; the retry path closes the connection before this runs.
     */
    public void rebuildFromScratch() {
        this.testUpgradeFailed = false;
        this.isNewCreate = true;
        this.deleteDatabaseFile();
    }

    /**
     * Logs the status history and then the row count of each table; logTableStatus2 may open the
     * database through getReadableDatabase.
     */
    public void logStatus() {
        this.logDbStatus();
        this.logTableStatus2();
    }

    /**
     * Appends one JSON entry per call, copying the last entry and incrementing its count. Example:
     * an empty history becomes {"count":"1",...}, and the next call appends ===, then the same
     * fields with count 2.
     */
    private void addDbStatus() {
        try {
            int count = 0;
            final String jsonStr = this.status;
            // An empty history yields no entries, so a fresh JSONObject starts the count at 0.
            final String[] dbStatusList = TextUtils.isEmpty(jsonStr) ? new String[0] : jsonStr.split("===");
            JSONObject object;
            if (dbStatusList.length > 0) {
                object = new JSONObject(dbStatusList[dbStatusList.length - 1]);
            }
            else {
                object = new JSONObject();
            }
            // count is stored as a string and parsed back; a missing key leaves count at 0.
            if (!TextUtils.isEmpty(object.optString("count"))) {
                count = Integer.parseInt(object.optString("count"));
            }
            object.put("count", "" + (count + 1));
            object.put("isNewCreate", "" + this.isNewCreate);
            object.put("isCreateSuccess", "" + this.isCreateSuccess);
            object.put("isOpenSuccess", "" + this.isOpenSuccess);
            final StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(jsonStr) ? "" : (jsonStr + "==="));
            sb.append(object);
            this.status = sb.toString();
        }
        catch (Throwable e) {
            Logger.error("database.ymk.DatabaseOpenHelper", "addDBStatus()", e);
        }
    }

    private void logDbStatus() {
        Logger.info("database.ymk.DatabaseOpenHelper", this.getLabel() + " Database status: " + this.status);
    }


    /**
     * Builds a comma-separated summary such as A count(*): 3, B count(*): 0 from TableUtils; any
     * failure is logged, not thrown.
     */
    private void logTableStatus2() {
        try {
            final SQLiteDatabase db = this.getReadableDatabase();
            String tableResult = "";
            for (final String tableName : tables.TableUtils.getTableNames(db)) {
                final String countInfo = tableName + " count(*): " + tables.TableUtils.countRows(db, tableName);
                final String prefix = TextUtils.isEmpty(tableResult) ? "" : ", ";
                tableResult += prefix + countInfo;
            }
            Logger.info("database.ymk.DatabaseOpenHelper", this.getLabel() + " Table status: " + tableResult);
        }
        catch (Throwable e) {
            Logger.error("database.ymk.DatabaseOpenHelper", "logTableStatus()", e);
        }
    }

    /**
     * Resolves this helper's file name under the app's database directory.
     */
    protected File getDatabaseFile() {
        return app.AppContextHolder.getContext().getDatabasePath(this.getDatabaseName());
    }

    private void deleteDatabaseFile() {
        final File dbFile = this.getDatabaseFile();
        Logger.debug("database.ymk.DatabaseOpenHelper", "Delete " + this.getLabel() + " database file!");
        deleteDatabaseFiles(dbFile);
    }

    /**
     * True unless DbUtils.checkVersion accepts the stored built-in version against 2.6.0, which is
     * the value written after each completed asset copy.
     */
    private static boolean isAppVersionBefore260() {
        return !db.DbUtils.checkVersion(prefs.Preferences.getBuiltinDbVersion(), "2.6.0");
    }

    /**
     * Distinct SQLiteException types for integrity, data-construction and upgrade failures, each
     * with a fixed message.
     */
    private static class IntegrityException extends SQLiteException {
        IntegrityException() {
            super("Database isn't integrity!");
        }
    }

    private static class DataConstructException extends SQLiteException {
        DataConstructException(final Throwable throwable) {
            super("Database data construct failed!", throwable);
        }
    }

    private static class UpgradeException extends SQLiteException {
        UpgradeException(final Throwable throwable) {
            super("Database table upgrade failed!", throwable);
        }
    }

    /**
     * Error handler for a helper's connection that lets the platform DefaultDatabaseErrorHandler
     * act first and then runs the subclass recovery.
     */
    abstract static class CorruptionHandler implements DatabaseErrorHandler
    {
        private final DatabaseErrorHandler defaultHandler;

        CorruptionHandler() {
            this.defaultHandler = new DefaultDatabaseErrorHandler();
        }

        /**
         * Final, so the default handler always runs before handleCorruption.
         */
        @Override
        public final void onCorruption(final SQLiteDatabase db) {
            this.defaultHandler.onCorruption(db);
            this.handleCorruption(db);
        }

        abstract void handleCorruption(final SQLiteDatabase db);
    }

    /**
     * Helper for the database copied from assets: it creates no schema, imports the file before
     * opening when the file is missing or stale, checks integrity on open and refuses upgrades.
     */
    static final class BuiltInDatabaseHelper extends DatabaseOpenHelper
    {
        BuiltInDatabaseHelper(final Context context) {
            super(context, "youcammakeup.sqlite", new BuiltInCorruptionHandler());
        }

        /**
         * Replaces the database with the asset copy: existing files and sidecars are deleted, the
         * directory is created, the bytes are copied with Guava's ByteStreams.copy, and version
         * 2.6.0 is stored.
         */
        static void importBuiltinDatabaseFile() {
            final File dbFile = app.AppContextHolder.getContext().getDatabasePath("youcammakeup.sqlite");
            deleteDatabaseFiles(dbFile);
            dbFile.getParentFile().mkdirs();
            Logger.debug("database.ymk.DatabaseOpenHelper", "importBuiltinDatabaseFile Target: " + dbFile.getPath());
            InputStream is = null;
            OutputStream os = null;
            Throwable t = null;
            copyBlock: {
                try {
                    is = assets.AssetLoader.open(app.AppContextHolder.getContext(), "makeup/" + "youcammakeup.sqlite");
                    os = new FileOutputStream(dbFile);
                    ByteStreams.copy(is, os);
                    // Stored only after ByteStreams.copy returns, so a throw while opening or
                    // copying skips it.
                    prefs.Preferences.setBuiltinDbVersion("2.6.0");
                    break copyBlock;
                }
                catch (Throwable throwable) {
                    t = throwable;
                    break copyBlock;
                }
                finally {
                    // Both streams are closed whether or not the copy succeeded, before any
                    // failure is rethrown below.
                    streams.StreamUtils.closeQuietly(is, os);
                }
            }
            if (t != null) {
                throw Exceptions.propagate(t);
            }
            Logger.debug("database.ymk.DatabaseOpenHelper", "copy default database successfully!");
        }

        /**
         * Deletes the files and clears the stored version, then copies the asset again for the
         * retry.
         */
        @Override
        void resetOnFailure() {
            this.rebuildFromScratch();
            importBuiltinDatabaseFile();
        }

        /**
         * Makes sure a current asset copy exists before the base class opens the database and
         * records status.
         */
        @Override
        void openAndRecordStatus() {
            if (!this.getDatabaseFile().exists() || needsBuiltinReimport()) {
                importBuiltinDatabaseFile();
            }
            super.openAndRecordStatus();
        }

        @Override
        String getLabel() {
            return "BuiltIn";
        }

        @Override
        void createSchema(final SQLiteDatabase db) {
        }

        @Override
        void constructData(final SQLiteDatabase db) {
        }

        @Override
        public void rebuildFromScratch() {
            super.rebuildFromScratch();
            prefs.Preferences.setBuiltinDbVersion("");
        }

        /**
         * Integrity is checked after the base onOpen; a failing check throws IntegrityException,
         * so the getters reset and re-copy once.
         */
        @Override
        public void onOpen(final SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        /**
         * A file older than DB_VERSION can't be migrated; the exception sends the getters into the
         * reset-and-reimport retry.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            throw new IllegalStateException("Built-in DB is out-of-date.");
        }
    }

    /**
     * Combines both databases on one in-memory connection, since the null file name passed to
     * SQLiteOpenHelper requests an in-memory database; it owns the built-in and live helpers and
     * closes them along with itself.
     */
    public static class UnionDatabaseHelper extends DatabaseOpenHelper
    {
        /**
         * Created when the class is first loaded, so AppContextHolder must already hold a context
         * by then.
         */
        public static final UnionDatabaseHelper INSTANCE;
        final BuiltInDatabaseHelper builtInHelper;
        final LiveDatabaseHelper liveHelper;

        /**
         * Example: (Live, Foo) gives SELECT * FROM 'Live'.'Foo'.
         */
        private static String selectAllQuery(final String attachedDbName, final String tableName) {
            return "SELECT * FROM '" + attachedDbName + "'." + "'" + tableName + "'";
        }

        /**
         * Attaches the named file from the app's database directory to this connection under the
         * given alias.
         */
        private static void attachDatabase(final SQLiteDatabase db, final String fileName, final String alias) {
            final File dbFile = app.AppContextHolder.getContext().getDatabasePath(fileName);
            db.execSQL("ATTACH DATABASE '" + dbFile + "' AS '" + alias + "'");
        }

        /**
         * TEMP views exist only for this connection, so constructData recreates them on every
         * open; UNION ALL lists live rows and then built-in rows, and it keeps duplicates.
         */
        private static void createUnionView(final SQLiteDatabase db, final String tableName) {
            db.execSQL("CREATE TEMP VIEW '" + tableName + "' AS " + selectAllQuery("Live", tableName) + " UNION ALL " + selectAllQuery("BuiltIn", tableName));
        }

        UnionDatabaseHelper(final Context context) {
            super(context, null, null);
            this.builtInHelper = new BuiltInDatabaseHelper(context);
            this.liveHelper = new LiveDatabaseHelper(context);
            this.testUpgradeFailed = false;
            this.isNewCreate = true;
        }

        @Override
        void createSchema(final SQLiteDatabase db) {
        }

        /**
         * Imports templates from the makeup directory under StoragePaths.getBasePath only when the
         * live helper's isNewCreate flag is set.
         */
        void copyMakeupAssets(final SQLiteDatabase db) {
            if (this.liveHelper.isNewCreate) {
                TemplateImporter.importFrom(db, storage.StoragePaths.getBasePath() + "/makeup");
            }
        }

        /**
         * Nothing to reset: the union connection keeps no file, so the retry simply opens again.
         */
        @Override
        void resetOnFailure() {
        }

        public DatabaseOpenHelper getLiveHelper() {
            return this.liveHelper;
        }

        /**
         * Closes the inner helpers before the union connection itself.
         */
        @Override
        public void close() {
            this.builtInHelper.close();
            this.liveHelper.close();
            super.close();
        }

        // Attaches the built-in and live databases and exposes each table as a temporary view over both.
        @Override
        void constructData(final SQLiteDatabase db) {
            // Opening both helpers first makes sure the built-in copy and the live schema exist on
            // disk before they are attached.
            this.openAttachedDatabases();
            attachDatabase(db, "youcammakeup.sqlite", "BuiltIn");
            attachDatabase(db, "youcammakeup-live.sqlite", "Live");
            final TableType[] values;
            final int length = (values = TableType.values()).length;
            for (int i = 0; i < length; ++i) {
                final TableType table = values[i];
                // One view per TableType, named after its table, so unqualified names read both
                // databases.
                createUnionView(db, table.tableName);
            }
            // The template import runs inside a transaction through CopyMakeupTask.
            dbutil.CursorUtils.runInTransaction(db, new CopyMakeupTask(this, db));
        }

        @Override
        public void logStatus() {
            this.builtInHelper.logStatus();
            this.liveHelper.logStatus();
            super.logStatus();
        }

        /**
         * The built-in helper opens first, so its import check runs before the live open.
         */
        void openAttachedDatabases() {
            this.builtInHelper.openAndRecordStatus();
            this.liveHelper.openAndRecordStatus();
        }

        @Override
        String getLabel() {
            return "Union";
        }

        static {
            final trace.DyVariableSource.ProductItem __m_root = trace.DyVariableSource.start("database.ymk.DatabaseOpenHelper", " - construct Union INSTANCE");
            INSTANCE = new UnionDatabaseHelper(app.AppContextHolder.getContext());
            __m_root.close();
        }


    }

    /**
     * Helper for the writable live database: onCreate builds every TableType table with its
     * indexes, a failed open deletes the file so that onCreate builds it again, and each open
     * checks integrity.
     */
    private static final class LiveDatabaseHelper extends DatabaseOpenHelper
    {
        LiveDatabaseHelper(final Context context) {
            super(context, "youcammakeup-live.sqlite", new LiveCorruptionHandler());
        }

        @Override
        void createSchema(final SQLiteDatabase db) {
            // Each table is created before its indexes, since every index statement refers to its
            // table.
            for (final TableType table : TableType.values()) {
                db.execSQL(table.createSql);
                for (final String index : table.indexes) {
                    db.execSQL(index);
                }
            }
        }

        @Override
        void resetOnFailure() {
            this.rebuildFromScratch();
        }

        @Override
        public void onOpen(final SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        @Override
        void constructData(final SQLiteDatabase db) {
        }

        @Override
        String getLabel() {
            return "Live";
        }
    }
}
