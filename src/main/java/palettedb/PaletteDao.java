/*
 * Reads a palette by its GUID in two steps: the PaletteInfo row gives a colour-set GUID, and the
 * ColorInfo rows of that set, in _id order, become the palette's colours.
 */
package palettedb;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import beauty.EffectModels;
import dbutil.Rows;

/** The PaletteInfo table, with each palette's colours from ColorInfo. */
public final class PaletteDao {
    private PaletteDao() {}

    /** The palette and its colours, or null. */
    public static EffectModels.PaletteItem findByGuid(SQLiteDatabase db, String guid) {
        String colorSet = Rows.first(db, "SELECT ColorSetGUID FROM PaletteInfo WHERE GUID=?", new String[]{guid}, c -> Rows.string(c, "ColorSetGUID"));
        // When no colour set is found the method stops and returns null instead of querying
        // ColorInfo.
        if (colorSet == null) {
            return null;
        }
        List<EffectModels.ColorItem> colors = new ArrayList<>(Rows.query(db, "SELECT Color, Intensity FROM ColorInfo WHERE Set_GUID=? ORDER BY _id",
                new String[]{colorSet}, c -> new EffectModels.ColorItem(parseColor(Rows.string(c, "Color")), Rows.integer(c, "Intensity", 50))));
        return new EffectModels.PaletteItem(guid, colors);
    }

    /** "#RRGGBB" or "RRGGBB"; anything else is black. */
    static int parseColor(String text) {
        String t = text.startsWith("#") ? text.substring(1) : text;
        try {
            // Six or fewer digits get an opaque alpha, so "#FF8800" gives 0xFFFF8800. Eight digits
            // keep their own alpha. Empty or non-hex text falls to the catch.
            return (int) Long.parseLong(t, 16) | (t.length() <= 6 ? 0xFF000000 : 0);
        } catch (NumberFormatException e) {
            return 0xFF000000;
        }
    }
}
