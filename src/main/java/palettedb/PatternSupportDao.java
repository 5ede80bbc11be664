/*
 * Lists a palette's supported textures as PatternSupport values, with the palette as owner and the
 * texture as item.
 */
package palettedb;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import dbutil.Rows;

/** The textures a palette supports (PaletteTextureInfo). */
public final class PatternSupportDao {
    private PatternSupportDao() {}

    public static List<PatternSupport> query(SQLiteDatabase db, String paletteGuid) {
        return Rows.query(db, "SELECT PaletteID, TextureID FROM PaletteTextureInfo WHERE PaletteID=?", new String[]{paletteGuid},
                c -> new PatternSupport(Rows.string(c, "PaletteID"), Rows.string(c, "TextureID"), ""));
    }
}
