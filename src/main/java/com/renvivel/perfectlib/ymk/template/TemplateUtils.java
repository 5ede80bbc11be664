package com.renvivel.perfectlib.ymk.template;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import beauty.EffectModels;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetInfo;
import db.Databases;
import dbutil.Rows;
import io.reactivex.Single;
import palettedb.PatternSupport;

public final class TemplateUtils {
    private TemplateUtils() {}

    /** Copies of the palette's colours, for a caller to set intensities on; none for a null palette. */
    public static List<EffectModels.ColorItem> getColors(EffectModels.PaletteItem palette) {
        if (palette == null) {
            return new ArrayList<>();
        }
        List<EffectModels.ColorItem> colors = new ArrayList<>();
        for (EffectModels.ColorItem c : palette.getColors()) {
            colors.add(new EffectModels.ColorItem(c));
        }
        return colors;
    }

    /** The SKU sets stored in the SkuSet, SkuSetItem and SkuSetSupportedPattern tables. */
    public static final class SkuSets {
        private SkuSets() {}

        /** The set's items grouped by the item (pattern) they use, in stored order. */
        public static List<List<PatternSupport>> getSupportGroups(String skuSetGuid) {
            Map<String, List<PatternSupport>> groups = new LinkedHashMap<>();
            for (PatternSupport s : Rows.query(Databases.getReadable(), "SELECT SkuSetId, ItemGuid, SkuGuid FROM SkuSetItem WHERE SkuSetId=?",
                    new String[]{skuSetGuid}, c -> new PatternSupport(Rows.string(c, "SkuSetId"), Rows.string(c, "ItemGuid"), Rows.string(c, "SkuGuid")))) {
                groups.computeIfAbsent(s.getItemGuid(), k -> new ArrayList<>()).add(s);
            }
            return new ArrayList<>(groups.values());
        }

        public static List<SkuSet> getSkuSets(String skuSetGuid) {
            return Rows.query(Databases.getReadable(), "SELECT SkuSetID, Type, Metadata FROM SkuSet WHERE SkuSetID=? AND IsDeleted=0",
                    new String[]{skuSetGuid}, c -> new SkuSet(Rows.string(c, "SkuSetID"), Rows.string(c, "Type"), Rows.string(c, "Metadata")));
        }

        /** The sets a product belongs to, each with the item it is in them with. */
        public static List<Pair<SkuSetEntry, String>> getEntries(String skuGuid) {
            return Rows.query(Databases.getReadable(), "SELECT SkuSetId, SkuGuid, ItemGuid FROM SkuSetItem WHERE SkuGuid=?", new String[]{skuGuid},
                    c -> Pair.create(new SkuSetEntry(Rows.string(c, "SkuSetId"), Rows.string(c, "SkuGuid")), Rows.string(c, "ItemGuid")));
        }

        /** The sets of these guids that are stored. */
        public static Single<List<SkuSetInfo>> query(List<String> skuSetGuids) {
            return Single.fromCallable(() -> {
                if (skuSetGuids.isEmpty()) {
                    return Collections.<SkuSetInfo>emptyList();
                }
                return Rows.query(Databases.getReadable(), "SELECT SkuSetID, Type, LastModified FROM SkuSet WHERE IsDeleted=0 AND SkuSetID IN ("
                        + dbutil.CursorUtils.join(skuSetGuids) + ")", null,
                        c -> new SkuSetInfo(Rows.string(c, "SkuSetID"), Rows.string(c, "Type"), c.getLong(c.getColumnIndex("LastModified"))));
            });
        }
    }
}
