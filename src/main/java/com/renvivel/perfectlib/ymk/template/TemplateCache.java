/*
 * Serves palette, pattern and look items by guid from the readable template database, keeping each
 * answer in its own ConcurrentHashMap until clear() empties all three maps.
 * TemplateImporter.insert calls clear() after writing new rows. A guid with no row is cached as an
 * absent Optional, so later calls return null without querying again until the next clear.
 * Pattern-palette parameters, intensities, feather, radius intensity and reshape presets are not
 * cached and query the database on every call.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import beauty.EffectModels;
import db.Databases;
import dbutil.Rows;
import palettedb.PaletteDao;
import patterndb.PatternPaletteDao;
import patterndb.PatternPaletteInfo;

/** Template items read from the template tables, kept until new templates are imported. */
public final class TemplateCache {
    /**
     * Values are wrapped in Optional because ConcurrentHashMap cannot store null, and the wrapper
     * lets a missing row stay cached. Keys cannot be null either, so a null guid makes
     * computeIfAbsent throw NullPointerException.
     */
    private static final Map<String, Optional<EffectModels.PaletteItem>> palettes = new ConcurrentHashMap<>();
    private static final Map<String, Optional<EffectModels.PatternItem>> patterns = new ConcurrentHashMap<>();
    private static final Map<String, Optional<EffectModels.LookEffect>> looks = new ConcurrentHashMap<>();

    private TemplateCache() {}

    /**
     * Must run after any write to the template tables; otherwise cached items, including cached
     * misses, outlive the rows they came from.
     */
    public static void clear() {
        palettes.clear();
        patterns.clear();
        looks.clear();
    }

    private static SQLiteDatabase db() {
        return Databases.getReadable();
    }

    /** The palette, or null. */
    public static EffectModels.PaletteItem getPaletteItem(String guid) {
        // computeIfAbsent applies the lookup at most once per missing guid, and concurrent callers
        // for the same key wait for that result.
        return palettes.computeIfAbsent(guid, g -> Optional.fromNullable(PaletteDao.findByGuid(db(), g))).orNull();
    }

    /** The pattern, or null. ExtraData holds its dye mode and shape as JSON. */
    public static EffectModels.PatternItem getPatternItem(String guid) {
        return patterns.computeIfAbsent(guid, g -> Optional.fromNullable(Rows.first(db(), "SELECT GUID, ExtraData FROM PatternInfo WHERE GUID=?",
                new String[]{g}, c -> {
                    org.json.JSONObject extra;
                    try {
                        // Empty ExtraData parses as {} and malformed JSON falls back to an empty
                        // object, so a bad row still yields an item with dye mode NONE and zero
                        // shape values, because optInt gives 0 for a missing key.
                        extra = new org.json.JSONObject(Rows.string(c, "ExtraData").isEmpty() ? "{}" : Rows.string(c, "ExtraData"));
                    } catch (org.json.JSONException e) {
                        extra = new org.json.JSONObject();
                    }
                    EffectModels.DyeMode mode;
                    try {
                        // A missing dyeMode reads as NONE; a name that is not a DyeMode constant
                        // makes valueOf throw and also ends at NONE.
                        mode = EffectModels.DyeMode.valueOf(extra.optString("dyeMode", "NONE"));
                    } catch (IllegalArgumentException e) {
                        mode = EffectModels.DyeMode.NONE;
                    }
                    return new EffectModels.PatternItem(g, mode, extra.optInt("shapeWidth"), extra.optInt("shapeHeight"), extra.optInt("shapeCurvature"));
                }))).orNull();
    }

    /** The look, or null. */
    public static EffectModels.LookEffect getLookEffect(String guid) {
        return looks.computeIfAbsent(guid, g -> Optional.fromNullable(Rows.first(db(), "SELECT GUID, Name FROM LookInfo WHERE GUID=?",
                new String[]{g}, c -> new EffectModels.LookEffect(Rows.string(c, "GUID"), Rows.string(c, "Name"))))).orNull();
    }

    public static PatternPaletteInfo.Parameters getPatternParameters(String patternGuid, String paletteGuid) {
        return PatternPaletteDao.getParameters(db(), patternGuid, paletteGuid);
    }

    /** The reshape presets of a SKU's patterns. */
    public static List<EffectModels.ReshapeItem> getReshapeItems(String skuGuid) {
        List<EffectModels.ReshapeItem> items = new ArrayList<>();
        // Presets are ordered by pattern, then by the palettes queryPaletteGuids returns for that
        // pattern; a SKU with no patterns gives an empty list.
        for (String pattern : Rows.query(db(), "SELECT GUID FROM PatternInfo WHERE SkuGUID=?", new String[]{skuGuid}, c -> c.getString(0))) {
            for (String palette : PatternPaletteDao.queryPaletteGuids(db(), pattern, true)) {
                PatternPaletteInfo.Parameters p = getPatternParameters(pattern, palette);
                items.add(new EffectModels.ReshapeItem(p.getStretch(), p.getBackgroundStretch(), p.getShift(), p.getSliderShift(),
                        p.getNoseRaise(), p.getNoseWing(), p.getStretchRight()));
            }
        }
        return items;
    }

    public static List<Integer> getIntensities(String patternGuid, String paletteGuid) {
        Optional<PatternPaletteInfo> info = PatternPaletteDao.find(db(), patternGuid, paletteGuid);
        // A pair with no pattern-palette row gives an empty list rather than null.
        return info.isPresent() ? info.get().getIntensities() : Collections.emptyList();
    }

    public static int getFeather(String patternGuid, String paletteGuid) {
        return getPatternParameters(patternGuid, paletteGuid).getFeather();
    }

    public static int getRadiusIntensity(String patternGuid, String paletteGuid) {
        Optional<PatternPaletteInfo> info = PatternPaletteDao.find(db(), patternGuid, paletteGuid);
        // -1 marks a pattern-palette pair with no row.
        return info.isPresent() ? info.get().getRadiusIntensity() : -1;
    }
}
