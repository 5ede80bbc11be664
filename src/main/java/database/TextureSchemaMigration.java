/*
 * Upgrade step that, after the base step's work, adds lookup indexes to the cache strategy and
 * PatternPaletteInfo tables. It then creates TextureInfo and PaletteTextureInfo with indexes on
 * their lookup columns. Finally it sets ReferencedIds on every IdSystemInfo row to one fixed
 * string.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class TextureSchemaMigration extends UpgradeSteps.BaseUpgradeStep
{
    TextureSchemaMigration(int startVersion, int endVersion)
    {
        super(startVersion, endVersion);
    }

    @Override
    public void applyUpgrade(SQLiteDatabase db)
    {
        super.applyUpgrade(db);

        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_cache_strategy_for_cache_first_then_update' " +
                "ON CacheStrategyForCacheFirstThenUpdate(Guid)");
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_pattern_guid' ON PatternPaletteInfo(PatternGUID)");
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_guid' ON PatternPaletteInfo(PaletteGUID)");
        // IF NOT EXISTS lets the index statements run again harmlessly. The CREATE TABLE
        // statements below have no such guard and throw if the table exists.
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_color_index' ON PatternPaletteInfo(PaletteColorIndex)");

        // texture info
        db.execSQL("CREATE TABLE TextureInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GUID TEXT,"
                + "Thumbnail TEXT,"
                + "ExtraData TEXT,"
                + " UNIQUE (GUID) ON CONFLICT IGNORE"
                + ");");

        // TextureInfo uses ON CONFLICT IGNORE on GUID, so the first row for a GUID is kept and
        // later inserts with that GUID are skipped without error.
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_texture_guid' ON TextureInfo"
                + "(GUID)");

        // palette_texture info
        db.execSQL("CREATE TABLE PaletteTextureInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "PaletteID TEXT,"
                + "TextureID TEXT,"
                + "ExtraData TEXT,"
                + " UNIQUE (PaletteID"
                + ", TextureID"
                + ") ON CONFLICT IGNORE"
                + ");");

        // PaletteTextureInfo likewise ignores a repeated (PaletteID, TextureID) pair. Two
        // single-column indexes serve lookups by either side alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_palette_guid' ON "
                + "PaletteTextureInfo"
                + "(PaletteID)");

        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_texture_guid' ON "
                + "PaletteTextureInfo"
                + "(TextureID)");

        // With no WHERE clause, every existing IdSystemInfo row gets the same ReferencedIds value.
        db.execSQL("UPDATE IdSystemInfo SET ReferencedIds = '[\"-_-\"]'");
    }
}
