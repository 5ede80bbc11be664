/*
 * Maps a color name, or a lip color and finish name, to a drawable resource id. Each call builds
 * its own HashMap and lowercases the input with Locale.US, so "Gold" and "GOLD" both match "gold".
 * Any name that is not in the map falls back to the black swatch drawable.
 */
package app.zalvidex.helper

import app.resources7.DrawableIds
import java.util.Locale

class SwatchColors {
    companion object SwatchLookup {
        /**
         * For example, "Navy" is not a key, so this returns va_swatch_black.
         */
        fun getSwatchRes(color:String): Int {
            val swatchMap = HashMap<String, Int>()
            swatchMap["black"] = DrawableIds.va_swatch_black
            swatchMap["brown"] = DrawableIds.va_swatch_brown
            swatchMap["green"] = DrawableIds.va_swatch_green
            swatchMap["red"] = DrawableIds.va_swatch_red
            swatchMap["purple"] = DrawableIds.va_swatch_purple
            swatchMap["pink"] = DrawableIds.va_swatch_pink
            swatchMap["silver"] = DrawableIds.va_swatch_silver
            swatchMap["gold"] = DrawableIds.va_swatch_gold
            swatchMap["grey"] = DrawableIds.va_swatch_grey
            swatchMap["blue"] = DrawableIds.va_swatch_blue
            swatchMap["white"] = DrawableIds.va_swatch_white
            swatchMap["yellow"] = DrawableIds.va_swatch_yellow
            swatchMap["orange"] = DrawableIds.va_swatch_orange
            swatchMap["nude"] = DrawableIds.va_swatch_nude
            swatchMap["multi"] = DrawableIds.va_swatch_multi
            swatchMap["clear"] = DrawableIds.va_swatch_clear
            // Locale.US keeps the lowercasing independent of the device language, whose case rules
            // could otherwise change the key.
            val value = color.lowercase(Locale.US)
            var out = swatchMap[value]
            if (out==null)
                out = DrawableIds.va_swatch_black
            return out
        }

        /**
         * Keys must match exactly after lowercasing, spaces included: "High Shine" matches, but
         * "high-shine" or " matte" do not. A miss returns the general black swatch, not a lips
         * drawable.
         */
        fun getLipSwatchRes(swatch: String): Int {
            val swatchMap = HashMap<String, Int>()
            swatchMap["red"] = DrawableIds.va_lips_red
            swatchMap["pink"] = DrawableIds.va_lips_pink
            swatchMap["berry"] = DrawableIds.va_lips_berry
            swatchMap["coral"] = DrawableIds.va_lips_coral
            swatchMap["nude"] = DrawableIds.va_lips_nude
            swatchMap["universal"] = DrawableIds.va_lips_universal
            swatchMap["unconventional"] = DrawableIds.va_lips_unconventional
            swatchMap["high shine"] = DrawableIds.va_high_shine
            swatchMap["matte"] = DrawableIds.va_matte
            swatchMap["metallic"] = DrawableIds.va_metallic
            swatchMap["satin"] = DrawableIds.va_satin
            swatchMap["shimmer"] = DrawableIds.va_shimmer
            val value = swatch.lowercase(Locale.US)
            var out = swatchMap[value]
            if (out==null)
                out = DrawableIds.va_swatch_black
            return out
        }

    }
}
