/*
 * Defines SQLite schema text for the app's local tables: nested holder classes keep each table's
 * column names and its CREATE INDEX statements, and the TableType enum pairs every table name with
 * its CREATE TABLE statement and the index list to run after it. Two static helpers build the
 * index statements. Each holder builds its index strings when its class initializes. Because every
 * TableType constant reads a holder's indexes field (or calls createTableSql), initializing the
 * enum also initializes those holders. Nothing here runs SQL; a caller has to execute createSql
 * before the matching index statements, because CREATE INDEX needs the table to exist.
 */
package com.renvivel.perfectlib.ymk.template;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import static com.google.common.base.Joiner.on;
import static com.google.common.collect.FluentIterable.of;

/**
 * Holds only static members; every holder below is reached through static fields or static
 * methods, so no instance state is kept anywhere in this class.
 */
@SuppressWarnings("unused")
public final class TableSchema {
    /**
     * One immutable empty list shared by every TableType entry that creates no index; because it
     * is immutable, an add through any entry throws instead of changing all the entries that share
     * it.
     */
    private static final List<String> emptyIndexes = Collections.emptyList();

    /**
     * Builds a single-column index statement whose name is indexName, an underscore, then
     * tableName; e.g. ("index_sku_guid", "Sku", "skuGuid") gives CREATE INDEX IF NOT EXISTS
     * 'index_sku_guid_Sku' ON Sku(skuGuid). The table suffix lets two tables reuse one prefix, and
     * IF NOT EXISTS makes a rerun do nothing once the index is there. Arguments are concatenated
     * as given, so they must already be valid SQL names.
     */
    @Deprecated
    public static String createIndex(String indexName, String tableName, String columnName) {
        return "CREATE INDEX IF NOT EXISTS '" + indexName + "_" + tableName + "' ON " + tableName + "(" + columnName + ")";
    }

    /**
     * The parameter is reused: after the next step it holds the table name plus its column list,
     * and that whole text becomes both the quoted index name after 'indexing_' and the ON target.
     * E.g. ("GenericTagGroup", "Type") gives CREATE INDEX IF NOT EXISTS
     * 'indexing_GenericTagGroup(Type)' ON GenericTagGroup(Type), and two columns give
     * ...(ProductId,ReferencedId).
     */
    public static String createMultiColumnIndex(String tableName, String... columns) {
        // Guava's Joiner throws NullPointerException on a null column or a null array. An empty
        // array joins to nothing and leaves bare parentheses after the table name.
        tableName += "(" + on(",").join(columns) + ")";
        return "CREATE INDEX IF NOT EXISTS 'indexing_" + tableName + "' ON " + tableName;
    }

    /**
     * Returns the varargs array itself without copying it, so the column lists below can be
     * written as plain comma-separated literals and each columns field holds that very array.
     */
    private static String[] asArray(String... s) {
        return s;
    }

    /**
     * Its index covers both columns in declared order, giving
     * 'indexing_SkinCare3ProductRelation(ProductId,ReferencedId)'. columns must stay above
     * indexes, because static fields initialize top to bottom. If it were moved below, null would
     * reach createMultiColumnIndex, and the join would throw while the class initializes.
     */
    public static final class SkinCare3ProductRelationTable {
        // @formatter:off
        private static final String[] columns = asArray(
            "ProductId",
            "ReferencedId"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("SkinCare3ProductRelation", columns));
    }

    /**
     * Indexes ProductId alone, giving 'indexing_SkinCare3Product(ProductId)'. The index does not
     * read the columns array, which lists the three data columns without _id.
     */
    public static final class SkinCare3ProductTable {
        // @formatter:off
        private static final String[] columns = asArray(
            "ProductId",
            "Payload",
            "LastModified"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("SkinCare3Product", "ProductId"));
    }

    /**
     * Same layout and field-order rule as the SkinCare3 relation holder; its composite index is
     * 'indexing_SkinCareProductRelation(ProductId,ReferencedId)'.
     */
    public static final class SkinCareProductRelationTable {
        // @formatter:off
        private static final String[] columns = asArray(
            "ProductId",
            "ReferencedId"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("SkinCareProductRelation", columns));
    }

    /**
     * Single-column composite-style index on ProductId, named
     * 'indexing_SkinCareProduct(ProductId)'.
     */
    public static final class SkinCareProductTable {
        // @formatter:off
        private static final String[] columns = asArray(
            "ProductId",
            "Payload",
            "LastModified"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("SkinCareProduct", "ProductId"));
    }

    /**
     * The composite index spans Type, SubType, TagId and Is3d in that order and leaves out Guid,
     * the last of the five public columns. SQLite can use it for filters on a leading run of those
     * four.
     */
    public static final class GenericTagGuidTable {
        // @formatter:off
        public static final String[] columns = asArray(
            "Type",
            "SubType",
            "TagId",
            "Is3d",
            "Guid"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));
    }

    /**
     * Composite index on Type then TagGroupId. The table's UNIQUE key is (Type,Id), which this
     * index does not cover.
     */
    public static final class GenericTagTable {
        // @formatter:off
        public static final String[] columns = asArray(
            "Type",
            "TagGroupId",
            "Id",
            "Name",
            "ImgURL"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("GenericTag", "Type", "TagGroupId"));
    }

    /**
     * Index covers only Type, the first column of the table's UNIQUE (Type,Id) pair.
     */
    public static final class GenericTagGroupTable {
        // @formatter:off
        public static final String[] columns = asArray(
            "Type",
            "Id",
            "Name",
            "IsFreeTag"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createMultiColumnIndex("GenericTagGroup", "Type"));
    }

    /**
     * Uses the older single-column builder, so the index is named
     * 'index_hair_care_product_guid_HairCareProduct' and covers Guid. The private columns array
     * follows the HairCareProduct statement's order without _id.
     */
    public static final class HairCareProductTable {
        // @formatter:off
        private static final String[] columns = asArray(
            "Guid",
            "Type",
            "ProductId",
            "Category",
            "CustomerId",
            "Vendor",
            "ExpiredDate",
            "LastModified",
            "ProductLastModified",
            "MakeupVersion",
            "Metadata"
        );
        // @formatter:on

        static final List<String> indexes = Collections.singletonList(createIndex("index_hair_care_product_guid", "HairCareProduct", "Guid"));
    }

    /**
     * Three separate single-column indexes, on url, referenceId and type, are held in a fixed-size
     * list; the table's UNIQUE (url,referenceId) pair is not indexed as a pair here.
     */
    public static final class DownloadImageTable {
        // @formatter:off
            public static final String[] columns = asArray(
                  "url"
                , "path"
                , "referenceId"
                , "type"
                , "size"
            );
            // @formatter:on

        static final List<String> indexes = Arrays.asList(createIndex("index_downloaded_image_url", "DownloadImage", "url"),
            createIndex("index_downloaded_image_reference_id", "DownloadImage", "referenceId"),
            createIndex("index_downloaded_image_type", "DownloadImage", "type"));
    }

    /**
     * Reuses the index_product_guid and index_feature_type prefixes that ProductMaskListTable also
     * uses. The appended table name keeps the two apart, e.g.
     * 'index_product_guid_ProductMaskDetail' and 'index_product_guid_ProductMaskList'.
     */
    public static final class ProductMaskDetailTable {
        // @formatter:off
        public static final String[] columns = asArray(
            "productGuid",
            "skuGuid",
            "lastModified",
            "featureType"
        );
        // @formatter:on

        static final List<String> indexes = Arrays.asList(createIndex("index_product_guid", "ProductMaskDetail", "productGuid"),
            createIndex("index_feature_type", "ProductMaskDetail", "featureType"));
    }

    /**
     * Same two index prefixes as ProductMaskDetailTable, made distinct by the ProductMaskList
     * suffix.
     */
    public static final class ProductMaskListTable {
        // @formatter:off
        public static final String[] columns = asArray(
            "productGuid",
            "lastModified",
            "featureType"
        );
        // @formatter:on

        static final List<String> indexes = Arrays.asList(createIndex("index_product_guid", "ProductMaskList", "productGuid"),
            createIndex("index_feature_type", "ProductMaskList", "featureType"));
    }

    /**
     * BaseColumns only brings its _ID and _COUNT constants into scope; this holder has no index,
     * and its TableType entry passes emptyIndexes.
     */
    public static final class SkuSetSupportedPatternTable implements BaseColumns {
        /**
         * Builds a new array on every call, so a caller may change its copy freely. The names
         * follow the SkuSetSupportedPattern statement's column order.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "SkuSetId",
                "PatternGuid",
                "Metadata"
            };
            // @formatter:on
        }
    }

    public static final class SkuSetItemTable implements BaseColumns {
        /**
         * Fresh array per call, in the SkuSetItem statement's order; the three key columns here
         * form that table's UNIQUE replace key.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "SkuSetId",
                "SkuGuid",
                "ItemGuid",
                "Metadata"
            };
            // @formatter:on
        }
    }

    public static final class SkuSetTable implements BaseColumns {
        /**
         * The key is spelled SkuSetID here and in the SkuSet statement, but SkuSetId in the two
         * item tables. SQLite matches column names regardless of case, but Java string comparisons
         * on these names do not.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "SkuSetID",
                "Type",
                "Vendor",
                "CustomerId",
                "LastModified",
                "MakeupVersion",
                "Metadata",
                "IsDeleted"
            };
            // @formatter:on
        }
    }

    public static class IdUsageTable implements BaseColumns {
        /**
         * Public single index on KeyId, named 'index_id_usage_IdUsage'.
         */
        public static final List<String> indexes = Collections.singletonList(createIndex("index_id_usage", "IdUsage", "KeyId"));
    }

    public static final class CacheStrategyTable implements BaseColumns {
        /**
         * Single index on Guid, named
         * 'index_cache_strategy_for_cache_first_then_update_CacheStrategyForCacheFirstThenUpdate'
         * because createIndex appends the table name.
         */
        public static final List<String> indexes = Collections
            .singletonList(createIndex("index_cache_strategy_for_cache_first_then_update", "CacheStrategyForCacheFirstThenUpdate", "Guid"));
    }

    public static class ReferenceElementInfoTable implements BaseColumns {
        /**
         * Package-private index on Id, the table's text primary key.
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_reference_element_id", "ReferenceElementInfo", "Id"));

        /**
         * Returns the table's two columns, Id and ReferencedIds, as a new array each call.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "Id",
                "ReferencedIds"
            };
            // @formatter:on
        }
    }

    public static class IdSystemInfoTable implements BaseColumns {
        /**
         * Index on Id, named 'index_id_system_id_IdSystemInfo'.
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_id_system_id", "IdSystemInfo", "Id"));

        /**
         * Adds Size to the ReferenceElementInfo layout; the IdSystemInfo statement defaults Size
         * to 0 when an insert leaves it out.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "Id",
                "ReferencedIds",
                "Size"
            };
            // @formatter:on
        }
    }

    public static final class SkuItemTable {
        /**
         * Guava's FluentIterable.of(first, rest...) collects the names, and toArray(String.class)
         * produces the array once at class initialization. The order matches the SkuItem statement
         * after _id. Seven of these columns are TEXT NOT NULL with no default, so inserts have to
         * supply them.
         */
        public static final String[] columns = of(
            "itemGuid",
            "skuGuid",
            "isHot",
            "freeSampleUrl",
            "shoppingUrl",
            "moreInfoUrl",
            "itemDescription",
            "customerInfo",
            "isDeleted",
            "itemThumbnailPath",
            "itemThumbnailIndexedPath",
            "itemPaletteThumbnail",
            "displayColorList",
            "colorNumber",
            "itemName",
            "itemLongName",
            "isIntensitySliderHidden",
            "isRadiusSliderHidden",
            "isHiddenIntensitySliderHidden",
            "isShineIntensitySliderHidden"
        ).toArray(String.class);

        /**
         * Two single-column indexes, on itemGuid and skuGuid; the table's UNIQUE
         * (skuGuid,itemGuid) has no conflict clause, so a duplicate pair aborts the insert.
         */
        static final List<String> indexes = Arrays.asList(createIndex("index_sku_item_guid", "SkuItem", "itemGuid"),
            createIndex("index_sku_item_sku_guid", "SkuItem", "skuGuid"));
    }

    public static final class SkuTable {
        /**
         * Built once like SkuItemTable's array, in the Sku statement's order after _id. The public
         * static final array keeps its reference fixed, but its elements can still be assigned.
         */
        public static final String[] columns = of(
            "skuId",
            "skuGuid",
            "name",
            "longName",
            "isDefault",
            "vendor",
            "startDate",
            "endDate",
            "featureType",
            "featureSubtype",
            "lastModified",
            "info",
            "customerId",
            "isDeleted",
            "extraInfo",
            "hidden").toArray(String.class);

        /**
         * Single index on skuGuid, named 'index_sku_guid_Sku'; skuGuid is also the UNIQUE replace
         * key in the Sku statement.
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_sku_guid", "Sku", "skuGuid"));
    }

    public static final class MakeupItemCacheTable implements BaseColumns {
        /**
         * Null until the first getColumns call, then it holds the array that every later call
         * returns.
         */
        private static String[] columns;

        /**
         * Returns the same array instance on every call after the first, so a caller that writes
         * into it changes what later callers see.
         */
        public static String[] getColumns() {
            if (columns != null) {
                return columns;
            }

            // The names match the MakeupItemCache statement after _id. The empty array passed to
            // toArray only sets the element type, so a new five-element String array is returned.
            List<String> list = new ArrayList<String>();
            list.add("MIid");
            list.add("Cid");
            list.add("JsonString");
            list.add("Ext_1");
            list.add("Ext_2");
            return columns = list.toArray(new String[] {});
        }
    }

    public static final class MakeupTemplateFileInfoTable implements BaseColumns {
        /**
         * Wraps columnDefinitions in the statement, giving CREATE TABLE MakeupTemplateFileInfo
         * (_id INTEGER PRIMARY KEY AUTOINCREMENT,Tid BIGINT,...,Ext_4 INT);. It is the only table
         * statement built from code rather than a literal, and TableType calls it once while the
         * enum initializes.
         */
        public static String createTableSql() {
            return "CREATE TABLE MakeupTemplateFileInfo (" + columnDefinitions() + ");";
        }

        /**
         * Lazily filled cache for getColumns, null until the first call.
         */
        private static String[] columns;

        /**
         * Caches the twelve names after the first call and hands out that shared array afterwards.
         * Unlike columnDefinitions, it leaves out _id.
         */
        public static String[] getColumns() {
            if (columns != null) {
                return columns;
            }

            List<String> list = new ArrayList<String>();
            list.add("Tid");
            list.add("GUID");
            list.add("Stamp");
            list.add("FolderPath");
            list.add("TemplateType");
            list.add("PublishDate");
            list.add("ExpiredDate");
            list.add("IsNew");
            list.add("Ext_1");
            list.add("Ext_2");
            list.add("Ext_3");
            list.add("Ext_4");
            return columns = list.toArray(new String[] {});
        }

        /**
         * Puts _id first as the autoincrementing key, then the same twelve columns as getColumns
         * in the same order, each with its type. Every piece except the last ends with a comma,
         * which a new column entry has to keep intact.
         */
        private static String columnDefinitions() {
            // @formatter:off
        		return BaseColumns._ID      + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        			 + "Tid"                + " BIGINT,"
        			 + "GUID"               + " TEXT,"
        			 + "Stamp"              + " BIGINT,"
        			 + "FolderPath"         + " TEXT,"
        			 + "TemplateType"       + " INT,"
        			 + "PublishDate"        + " BIGINT,"
        			 + "ExpiredDate"        + " BIGINT,"
        			 + "IsNew"              + " INT,"
        			 + "Ext_1"              + " TEXT,"
        			 + "Ext_2"              + " TEXT,"
        			 + "Ext_3"              + " INT,"
        			 + "Ext_4"              + " INT"
            ;
            // @formatter:on
        }
    }

    public static final class PaletteStyleInfoTable implements BaseColumns {
        /**
         * No index holder exists for this table; the enum passes emptyIndexes, and this array
         * matches the PaletteStyleInfo statement after _id.
         */
        public static String[] getColumns() {
            // @formatter:off
        	return new String[] {
                "palette_guid",
                "style_guid",
                "inner_ratio",
                "feather_strength",
                "intensity"
            };
        	// @formatter:on
        }
    }

    public static final class StyleInfoTable implements BaseColumns {
        /**
         * Fresh array in StyleInfo's statement order without _id; the enum entry creates no index.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "GUID",
                "ExtraData",
                "Ext1",
                "Ext2",
                "Ext3",
                "Ext4",
                "Ext5"
            };
            // @formatter:on
        }
    }

    public static class PatternPaletteInfoTable implements BaseColumns {
        /**
         * Three single-column indexes, on PatternGUID, PaletteGUID and PaletteColorIndex. In the
         * table, these three plus Source form the UNIQUE replace key.
         */
        public static final List<String> indexes = Arrays.asList(createIndex("index_pattern_palette_pattern_guid", "PatternPaletteInfo", "PatternGUID"),
            createIndex("index_pattern_palette_palette_guid", "PatternPaletteInfo", "PaletteGUID"),
            createIndex("index_pattern_palette_palette_color_index", "PatternPaletteInfo", "PaletteColorIndex"));

        /**
         * Column order follows the PatternPaletteInfo statement after _id; isDeleted defaults to 0
         * there when an insert leaves it out.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "PatternGUID",
                "PaletteGUID",
                "PaletteColorIndex",
                "Source",
                "Type",
                "ColorCount",
                "ColorIntensities",
                "Radius",
                "HiddenIntensity",
                "extra",
                "isDeleted"
            };
            // @formatter:on
        }
    }

    public static final class PatternInfoTable implements BaseColumns {
        /**
         * Indexes GUID, PatternType and SkuGUID separately, each named with the PatternInfo
         * suffix, e.g. 'index_pattern_type_PatternInfo'.
         */
        static final List<String> indexes = Arrays.asList(createIndex("index_pattern_guid", "PatternInfo", "GUID"),
            createIndex("index_pattern_type", "PatternInfo", "PatternType"),
            createIndex("index_pattern_sku_guid", "PatternInfo", "SkuGUID"));

        /**
         * New array per call in PatternInfo's statement order without _id; Version is REAL and the
         * three ExtInt columns are INTEGER in that statement.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "GUID",
                "PatternType",
                "Name",
                "ThumbPath",
                "Source",
                "SupportMode",
                "Version",
                "ColorImagePath",
                "ToolImagePath",
                "IsNew",
                "SkuGUID",
                "ExtraData",
                "ExtStr1",
                "ExtStr2",
                "ExtStr3",
                "ExtInt1",
                "ExtInt2",
                "ExtInt3",
                "TextureSupportedMode",
                "HiddenInRoom",
                "Positions"
            };
            // @formatter:on
        }
    }

    public static final class PaletteTextureInfoTable implements BaseColumns {
        /**
         * Separate indexes on PaletteID and TextureID. The table keeps the first row for each
         * (PaletteID, TextureID) pair, since ON CONFLICT IGNORE drops later duplicates.
         */
        public static final List<String> indexes = Arrays.asList(createIndex("index_palette_texture_palette_guid", "PaletteTextureInfo", "PaletteID"),
            createIndex("index_palette_texture_texture_guid", "PaletteTextureInfo", "TextureID"));

        /**
         * Starts with _ID ("_id" from BaseColumns), so this array lines up with every column of
         * the table, as TextureInfoTable's does, while most other getColumns methods here leave
         * _id out.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                _ID,
                "TextureID",
                "PaletteID",
                "ExtraData"
            };
        	// @formatter:on
        }
    }

    public static final class TextureInfoTable implements BaseColumns {
        /**
         * Index on GUID, which is also UNIQUE with ON CONFLICT IGNORE in TextureInfo, so a second
         * insert with the same GUID keeps the existing row.
         */
        public static final List<String> indexes = Collections.singletonList(createIndex("index_texture_guid", "TextureInfo", "GUID"));

        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                _ID,
                "GUID",
                "Thumbnail",
                "ExtraData"
            };
        	// @formatter:on
        }
    }

    public static final class EffectInfoTable implements BaseColumns {
        /**
         * Two indexes, on PresetGUID and PatternGUID, named with the EffectInfo suffix.
         */
        static final List<String> indexes = Arrays.asList(createIndex("index_effect_preset_guid", "EffectInfo", "PresetGUID"),
            createIndex("index_effect_pattern_guid", "EffectInfo", "PatternGUID"));

        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "GUID",
                "PresetGUID",
                "PatternGUID",
                "EffectType",
                "ColorCount",
                "ColorSetGUID",
                "Intensity",
                "ListOrder",
                "ExtraData",
                "Ext_1",
                "Ext_2"
            };
        	// @formatter:on
        }
    }

    public static final class LookInfoTable implements BaseColumns {
        /**
         * Single index on GUID, named 'index_look_guid_LookInfo'.
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_look_guid", "LookInfo", "GUID"));

        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "GUID",
                "Version",
                "Name",
                "Description",
                "ThumbImage",
                "PreviewImage",
                "Source",
                "SupportMode",
                "IsNew",
                "ExtraData",
                "ExtStr1",
                "ExtStr2",
                "ExtStr3",
                "ExtInt1",
                "ExtInt2",
                "ExtInt3"
            };
        	// @formatter:on
        }
    }

    public static final class ColorInfoTable implements BaseColumns {
        /**
         * Single index on Set_GUID, named 'index_color_set_guid_ColorInfo'.
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_color_set_guid", "ColorInfo", "Set_GUID"));

        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "Set_GUID",
                "PatternType",
                "Color",
                "Intensity",
                "Source",
                "ExtraData",
                "Ext_1",
                "Ext_2"
            };
        	// @formatter:on
        }
    }

    public static final class TattooMaskInfoTable implements BaseColumns {
        /**
         * No index list; the TattooMaskInfo statement replaces any row with the same (PatternId,
         * TattooMaskOrder) pair on insert.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "PatternId",
                "TattooMaskOrder",
                "TattoMaskPath",
                "ExtraData",
                "Ext_1",
                "Ext_2"
            };
        	// @formatter:on
        }
    }

    public static final class MaskInfoTable implements BaseColumns {
        /**
         * Index on PatternId; the table also replaces rows that share (PatternId, MaskOrder).
         */
        static final List<String> indexes = Collections.singletonList(createIndex("index_mask_pattern_id", "MaskInfo", "PatternId"));

        /**
         * Lists the fourteen columns in table order without _id. The five Brow columns default to
         * 999 in the MaskInfo statement when an insert leaves them out.
         */
        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "PatternId",
                "MaskOrder",
                "MaskPath",
                "ExtraData",
                "Ext_1",
                "Ext_2",
                "ObbPath",
                "OccluderPath",
                "HairWarpingStrength",
                "BrowPositionX",
                "BrowPositionY",
                "BrowThickness",
                "BrowCurvature",
                "BrowDefinition"
            };
        	// @formatter:on
        }
    }

    public static final class PaletteInfoTable implements BaseColumns {
        /**
         * Three indexes, on GUID, Ext1 and SkuGUID, each named with the PaletteInfo suffix.
         */
        static final List<String> indexes = Arrays.asList(createIndex("index_palette_guid", "PaletteInfo", "GUID"),
            createIndex("index_palette_type", "PaletteInfo", "Ext1"),
            createIndex("index_palette_sku_guid", "PaletteInfo", "SkuGUID"));

        public static String[] getColumns() {
            // @formatter:off
            return new String[] {
                "GUID",
                "ColorSetGUID",
                "ColorCount",
                "Name",
                "Thumbnail",
                "Source",
                "Version",
                "PaletteOrder",
                "isNew",
                "SkuGUID",
                "ExtraData",
                "Ext1",
                "Ext2",
                "Ext3",
                "Ext4",
                "Ext5"
            };
        	// @formatter:on
        }
    }

    /**
     * Lists every table this schema creates. Each constant gives the table name, its CREATE TABLE
     * text and the index statements to run after it. The constants are built in declaration order
     * when the enum initializes, and each one that names a holder's indexes field initializes that
     * holder.
     */
    public static enum TableType {// @formatter:off
        /**
         * UNIQUE ... ON CONFLICT REPLACE deletes the existing row with the same key and keeps the
         * new one. ON CONFLICT IGNORE, used by TextureInfo and PaletteTextureInfo, keeps the old
         * row and drops the new. Nine tables declare no _id column: LookCategoryInfo,
         * LocalizationInfo, IdSystemInfo, ReferenceElementInfo,
         * CacheStrategyForCacheFirstThenUpdate, IdUsage, SkuSet, SkuSetItem and
         * SkuSetSupportedPattern.
         */
        PATTERN_PALETTE_INFO("PatternPaletteInfo"                         , "CREATE TABLE PatternPaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternGUID TEXT,PaletteGUID TEXT,PaletteColorIndex TEXT,Source TEXT,Type TEXT,ColorCount INTEGER,ColorIntensities TEXT,Radius TEXT,HiddenIntensity TEXT,extra TEXT,isDeleted INTEGER DEFAULT 0, UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);", PatternPaletteInfoTable.indexes)
    ,   PATTERN_INFO("PatternInfo"                                     , "CREATE TABLE PatternInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,PatternType TEXT,Name TEXT,ThumbPath TEXT,Source TEXT,SupportMode TEXT,Version REAL,ColorImagePath TEXT,ToolImagePath TEXT,IsNew INTEGER,SkuGUID TEXT,ExtraData TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtStr3 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER,ExtInt3 INTEGER,TextureSupportedMode TEXT,HiddenInRoom TEXT,Positions INTEGER);", PatternInfoTable.indexes)
    ,   PALETTE_INFO("PaletteInfo"                                     , "CREATE TABLE PaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,ColorSetGUID TEXT,ColorCount TEXT,Name TEXT,Thumbnail TEXT,Source TEXT,Version REAL,PaletteOrder TEXT,isNew INTEGER,SkuGUID TEXT,ExtraData TEXT,Ext1 TEXT,Ext2 TEXT,Ext3 TEXT,Ext4 TEXT,Ext5 TEXT);", PaletteInfoTable.indexes)
    ,   MASK_INFO("MaskInfo"                                           , "CREATE TABLE MaskInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternId TEXT,MaskOrder TEXT,MaskPath TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT,ObbPath TEXT,OccluderPath TEXT, HairWarpingStrength INTEGER,BrowPositionX INTEGER DEFAULT 999,BrowPositionY INTEGER DEFAULT 999,BrowThickness INTEGER DEFAULT 999,BrowCurvature INTEGER DEFAULT 999,BrowDefinition INTEGER DEFAULT 999, UNIQUE (PatternId, MaskOrder) ON CONFLICT REPLACE);", MaskInfoTable.indexes)
    ,   TATTOO_MASK_INFO("TattooMaskInfo"                              , "CREATE TABLE TattooMaskInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternId TEXT,TattooMaskOrder TEXT,TattoMaskPath TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT, UNIQUE (PatternId, TattooMaskOrder) ON CONFLICT REPLACE);", emptyIndexes)
    ,   COLOR_INFO("ColorInfo"                                         , "CREATE TABLE ColorInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,Set_GUID TEXT,PatternType TEXT,Color TEXT,Intensity TEXT,Source TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT);", ColorInfoTable.indexes)
    ,   LOOK_INFO("LookInfo"                                           , "CREATE TABLE LookInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,Version REAL,Name TEXT,Description TEXT,ThumbImage TEXT,PreviewImage TEXT,Source TEXT,SupportMode TEXT,IsNew INTEGER,ExtraData TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtStr3 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER,ExtInt3 INTEGER);", LookInfoTable.indexes)
    ,   EFFECT_INFO("EffectInfo"                                       , "CREATE TABLE EffectInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,PresetGUID TEXT,PatternGUID TEXT,EffectType TEXT,ColorCount TEXT,ColorSetGUID TEXT,Intensity TEXT,ListOrder TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT);", EffectInfoTable.indexes)
    ,   TEXTURE_INFO("TextureInfo"                                     , "CREATE TABLE TextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,Thumbnail TEXT,ExtraData TEXT, UNIQUE (GUID) ON CONFLICT IGNORE);", TextureInfoTable.indexes)
    ,   PALETTE_TEXTURE_INFO("PaletteTextureInfo"                      , "CREATE TABLE PaletteTextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PaletteID TEXT,TextureID TEXT,ExtraData TEXT, UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE);", PaletteTextureInfoTable.indexes)
    ,   CATEGORY_METADATA_CACHE("CategoryMetadataCache"                , "CREATE TABLE CategoryMetadataCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,BCid BIGINT,JsonString TEXT,Ext_1 TEXT,Ext_2 TEXT);", emptyIndexes)
    ,   MAKEUP_TEMPLATE_FILE_INFO("MakeupTemplateFileInfo"             , MakeupTemplateFileInfoTable.createTableSql(), emptyIndexes)
    ,   MAKEUP_ITEM_CACHE("MakeupItemCache"                            , "CREATE TABLE MakeupItemCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,MIid BIGINT,Cid BIGINT,JsonString TEXT,Ext_1 TEXT,Ext_2 TEXT);", emptyIndexes)
    ,   SKU_METADATA_CACHE("SkuCache"                                  , "CREATE TABLE SkuCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,Skuid BIGINT,SkuType TEXT,SkuStartDate BIGINT,SkuEndDate BIGINT,JsonString TEXT,Ext_1 TEXT,IsDeleted INTEGER DEFAULT 0,Ext_2 TEXT);", emptyIndexes)
    ,   LOOK_CATEGORY_INFO("LookCategoryInfo"                          , "CREATE TABLE LookCategoryInfo (GUID TEXT,Type TEXT,Category TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER);", emptyIndexes)
    ,   LOCALIZATION_INFO("LocalizationInfo"                           , "CREATE TABLE LocalizationInfo (Lang TEXT,Name TEXT,Value TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER, UNIQUE (Lang, Name) ON CONFLICT REPLACE);", emptyIndexes)
    ,   STYLE_INFO("StyleInfo"                                         , "CREATE TABLE StyleInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,ExtraData TEXT,Ext1 TEXT,Ext2 TEXT,Ext3 TEXT,Ext4 TEXT,Ext5 TEXT);", emptyIndexes)
    ,   PALETTE_STYLE_INFO("PaletteStyleInfo"                          , "CREATE TABLE PaletteStyleInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,palette_guid TEXT,style_guid TEXT,inner_ratio TEXT,feather_strength TEXT,intensity TEXT);", emptyIndexes)
    ,   ID_SYSTEM_INFO("IdSystemInfo"                                  , "CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)", IdSystemInfoTable.indexes)
    ,   REFERENCE_ELEMENT_INFO("ReferenceElementInfo"                  , "CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)", ReferenceElementInfoTable.indexes)
    ,   CACHE_STRATEGY_FOR_CACHE_FIRST_THEN_UPDATE("CacheStrategyForCacheFirstThenUpdate", "CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);", CacheStrategyTable.indexes)
    ,   ID_USAGE("IdUsage"                                             , "CREATE TABLE IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);", IdUsageTable.indexes)
    ,   SKU_SET("SkuSet"                                               , "CREATE TABLE SkuSet (SkuSetID TEXT NOT NULL PRIMARY KEY,Type TEXT DEFAULT '',Vendor TEXT DEFAULT '',CustomerId TEXT DEFAULT '',LastModified BIGINT,MakeupVersion TEXT DEFAULT '',Metadata TEXT DEFAULT '',IsDeleted INTEGER DEFAULT 0);", emptyIndexes)
    ,   SKU_SET_ITEM("SkuSetItem"                                      , "CREATE TABLE SkuSetItem (SkuSetId TEXT NOT NULL,SkuGuid TEXT DEFAULT '',ItemGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE);", emptyIndexes)
    ,   SKU_SET_SUPPORTED_PATTERN("SkuSetSupportedPattern"             , "CREATE TABLE SkuSetSupportedPattern (SkuSetId TEXT NOT NULL,PatternGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE);", emptyIndexes)
    ,   SKU("Sku"                                                      , "CREATE TABLE Sku (_id INTEGER PRIMARY KEY AUTOINCREMENT,skuId BIGINT DEFAULT -1,skuGuid TEXT NOT NULL,name TEXT,longName TEXT,isDefault INTEGER DEFAULT 0,vendor TEXT,startDate BIGINT,endDate BIGINT,featureType TEXT,featureSubtype TEXT,lastModified INTEGER DEFAULT -1,info TEXT,customerId BIGINT DEFAULT -1,isDeleted INTEGER DEFAULT 0,extraInfo TEXT,hidden TEXT,UNIQUE (skuGuid) ON CONFLICT REPLACE);", SkuTable.indexes)
    ,   SKU_ITEM("SkuItem"                                             , "CREATE TABLE SkuItem (_id INTEGER PRIMARY KEY AUTOINCREMENT,itemGuid TEXT,skuGuid TEXT,isHot INTEGER DEFAULT 0,freeSampleUrl TEXT,shoppingUrl TEXT,moreInfoUrl TEXT,itemDescription TEXT,customerInfo TEXT,isDeleted INTEGER DEFAULT 0,itemThumbnailPath TEXT NOT NULL,itemThumbnailIndexedPath TEXT NOT NULL,itemPaletteThumbnail TEXT NOT NULL,displayColorList TEXT NOT NULL,colorNumber TEXT NOT NULL,itemName TEXT NOT NULL,itemLongName TEXT NOT NULL,isIntensitySliderHidden INTEGER DEFAULT 0,isRadiusSliderHidden INTEGER DEFAULT 0,isHiddenIntensitySliderHidden INTEGER DEFAULT 0,isShineIntensitySliderHidden TEXT,UNIQUE (skuGuid,itemGuid));", SkuItemTable.indexes)
    ,   PRODUCT_MASK_LIST("ProductMaskList"                            , "CREATE TABLE ProductMaskList (_id INTEGER PRIMARY KEY AUTOINCREMENT,productGuid TEXT,lastModified INTEGER,featureType TEXT,UNIQUE (productGuid) ON CONFLICT REPLACE);", ProductMaskListTable.indexes)
    ,   PRODUCT_MASK_DETAILS("ProductMaskDetail"                       , "CREATE TABLE ProductMaskDetail (_id INTEGER PRIMARY KEY AUTOINCREMENT,productGuid TEXT,skuGuid TEXT,lastModified INTEGER,featureType TEXT,UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE);", ProductMaskDetailTable.indexes)
    ,   DOWNLOAD_IMAGE("DownloadImage"                                 , "CREATE TABLE DownloadImage (_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,path TEXT,referenceId TEXT,type TEXT,size INTEGER DEFAULT 0,UNIQUE (url,referenceId) ON CONFLICT REPLACE);", DownloadImageTable.indexes)
    ,   HAIR_CARE_PRODUCT("HairCareProduct"                            , "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,Guid TEXT NOT NULL,Type TEXT,ProductId TEXT NOT NULL,Category TEXT,CustomerId INTEGER,Vendor TEXT,ExpiredDate TEXT,LastModified INTEGER,ProductLastModified INTEGER,MakeupVersion TEXT,Metadata TEXT,UNIQUE (ProductId) ON CONFLICT REPLACE);", HairCareProductTable.indexes)
    ,   GENERIC_TAG_GROUP("GenericTagGroup"                            , "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,Id INTEGER,Name TEXT,IsFreeTag INTEGER,UNIQUE (Type,Id) ON CONFLICT REPLACE);", GenericTagGroupTable.indexes)
    ,   GENERIC_TAG("GenericTag"                                       , "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,TagGroupId INTEGER,Id INTEGER,Name TEXT,ImgURL TEXT,UNIQUE (Type,Id) ON CONFLICT REPLACE);", GenericTagTable.indexes)
    ,   GENERIC_TAG_GUID("GenericTagGuid"                              , "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,SubType TEXT NOT NULL,TagId INTEGER,Is3d INTEGER,Guid TEXT NOT NULL,UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);", GenericTagGuidTable.indexes)
    ,   SKIN_CARE_PRODUCT("SkinCareProduct"                            , "CREATE TABLE SkinCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);", SkinCareProductTable.indexes)
    ,   SKIN_CARE_PRODUCT_RELATION("SkinCareProductRelation"           , "CREATE TABLE SkinCareProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);", SkinCareProductRelationTable.indexes)
    ,   SKIN_CARE_3_PRODUCT("SkinCare3Product"                         , "CREATE TABLE SkinCare3Product (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);", SkinCare3ProductTable.indexes)
    ,   SKIN_CARE_3_PRODUCT_RELATION("SkinCare3ProductRelation"        , "CREATE TABLE SkinCare3ProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);", SkinCare3ProductRelationTable.indexes)
    ;// @formatter:on

        /**
         * The table that createSql creates; the two agree in every entry, and each holder's index
         * statements target this same name.
         */
        public final String tableName;
        /**
         * Full CREATE TABLE text without IF NOT EXISTS, so running it on a database that already
         * has the table fails. It has to run before any statement in indexes.
         */
        public final String createSql;
        /**
         * Index statements for this table, possibly empty. Every list here comes from Collections
         * or Arrays.asList and cannot grow, so adding an index means changing the holder class.
         */
        public final Collection<String> indexes;

        /**
         * Stores the three values as given, without copying the index collection, so the enum and
         * the holder class share the same list object.
         */
        TableType(String tableName, String createSql, Collection<String> indexes) {
            this.tableName = tableName;
            this.createSql = createSql;
            this.indexes = indexes;
        }
    }
}
