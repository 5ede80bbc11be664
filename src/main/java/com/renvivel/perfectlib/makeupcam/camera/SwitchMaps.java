/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number, one for FeatureType
 * and one for ContourPattern.ContourType. Each array is sized to the enum's constant count at load
 * time and filled once in the static initializer, so indexing by ordinal stays valid even if
 * constants are reordered or added. Constants that get no assignment read as 0.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import makeup.FeatureType;
import makeup.MakeupData;

class SwitchMaps {
    /**
     * Twenty-two FeatureType constants get the numbers 1 to 22 below; any other FeatureType maps
     * to 0.
     */
    static final int[] $SwitchMap$makeup$FeatureType = new int[FeatureType.values().length];
    static final int[] $SwitchMap$makeup$MakeupData$ContourPattern$ContourType;

    static {
        // Each assignment has its own catch, so if a named constant does not exist at runtime only
        // that entry is skipped, it stays 0, and the rest of the table still loads.
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_BROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.FACE_CONTOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.SKIN_TONER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_SHADOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.LIP_LINER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.HAIR_DYE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_LINES.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_LASHES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.LIP_STICK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.BLUSH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_CONTACT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.TEETH_WHITENER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.FACE_RESHAPER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_ENLARGER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EYE_WEAR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.HAIR_BAND.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.NECKLACE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.EARRINGS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.HAT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.FACE_ART.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.FACE_ART_LAYER_2.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$FeatureType[FeatureType.SKIN_SMOOTHER.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        // Allocated here, after the FeatureType entries are filled; HIGHLIGHT maps to 1, CONTOUR
        // to 2 and any other contour type to 0.
        $SwitchMap$makeup$MakeupData$ContourPattern$ContourType = new int[MakeupData.ContourPattern.ContourType.values().length];
        try {
            $SwitchMap$makeup$MakeupData$ContourPattern$ContourType[MakeupData.ContourPattern.ContourType.HIGHLIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$makeup$MakeupData$ContourPattern$ContourType[MakeupData.ContourPattern.ContourType.CONTOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
