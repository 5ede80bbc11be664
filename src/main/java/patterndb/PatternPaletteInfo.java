/*
 * Holds one PatternPaletteInfo row and turns its comma-separated text columns into integer lists
 * on demand. It writes itself back as ContentValues keyed by the table's column names. The extra
 * column's JSON is wrapped in Parameters, whose getters read effect settings with a fixed fallback
 * for each key. Rows come from PatternPaletteDao.read, which passes extra through parseExtra.
 */
package patterndb;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of the PatternPaletteInfo table: a palette drawn with a pattern, which of the palette's
 * colours it uses ("1, 3") and at what intensities.
 */
public final class PatternPaletteInfo {
    /**
     * Wraps an empty JSON object, so each Parameters getter on it returns its fallback. It is also
     * what parseExtra returns for empty or bad text.
     */
    public static final Parameters DEFAULT_PARAMETERS = new Parameters(new JSONObject());

    final String patternGuid;
    final String paletteGuid;
    final String colorIndexText;
    final String source;
    final int colorCount;
    final String intensityText;
    final String radius;
    final String hiddenIntensity;
    final Parameters parameters;

    public PatternPaletteInfo(String patternGuid, String paletteGuid, String colorIndexText, String source, int colorCount,
            String intensityText, String radius, String hiddenIntensity, Parameters parameters) {
        this.patternGuid = patternGuid;
        this.paletteGuid = paletteGuid;
        // Colour indexes, intensities and hidden intensities are kept as empty strings rather than
        // null so parseList can split them. Source and radius stay as given.
        this.colorIndexText = colorIndexText == null ? "" : colorIndexText;
        this.source = source;
        this.colorCount = colorCount;
        this.intensityText = intensityText == null ? "" : intensityText;
        this.radius = radius;
        this.hiddenIntensity = hiddenIntensity == null ? "" : hiddenIntensity;
        this.parameters = parameters;
    }

    /** The extra column's JSON; unreadable text gives the default parameters. */
    public static Parameters parseExtra(String extra) {
        try {
            // A value that is not a JSON object, such as "[1]" or "abc", throws JSONException and
            // so also gives the defaults.
            return extra == null || extra.isEmpty() ? DEFAULT_PARAMETERS : new Parameters(new JSONObject(extra));
        } catch (JSONException e) {
            return DEFAULT_PARAMETERS;
        }
    }

    private static List<Integer> parseList(String text) {
        List<Integer> list = new ArrayList<>();
        // Example: "1, 3, x, " gives [1, 3]. Blanks and non-numbers are skipped, and the result
        // cannot be modified.
        for (String part : text.split(",")) {
            String p = part.trim();
            if (!p.isEmpty()) {
                try {
                    list.add(Integer.parseInt(p));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return Collections.unmodifiableList(list);
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getColorIndexText() {
        return colorIndexText;
    }

    /**
     * Parsed again on each call from the stored text.
     */
    public List<Integer> getColorIndexes() {
        return parseList(colorIndexText);
    }

    public String getIntensityText() {
        return intensityText;
    }

    public List<Integer> getIntensities() {
        return parseList(intensityText);
    }

    public List<Integer> getSecondIntensities() {
        return parseList(hiddenIntensity);
    }

    /** The radius intensity, or -1 when the row has none. */
    public int getRadiusIntensity() {
        // Only the first number counts: "40, 10" gives 40, while "" or null gives -1.
        List<Integer> r = parseList(radius == null ? "" : radius);
        return r.isEmpty() ? -1 : r.get(0);
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        v.put("PatternGUID", patternGuid);
        v.put("PaletteGUID", paletteGuid);
        v.put("PaletteColorIndex", colorIndexText);
        v.put("Source", source);
        v.put("ColorCount", colorCount);
        v.put("ColorIntensities", intensityText);
        v.put("Radius", radius);
        v.put("HiddenIntensity", hiddenIntensity);
        // Writes the parameters as JSON text, so a row read through parseExtra and written back
        // keeps its extra values. A row built with DEFAULT_PARAMETERS stores "{}".
        v.put("extra", parameters.json.toString());
        return v;
    }

    /** The effect parameters kept in the extra column; an absent value reads as its unset mark. */
    public static final class Parameters {
        /**
         * The same object backs DEFAULT_PARAMETERS for every row without extra values, so a change
         * to it would show in all of them.
         */
        final JSONObject json;

        Parameters(JSONObject json) {
            this.json = json;
        }

        public float getFirstBlend() {
            return (float) json.optDouble("firstBlend", 0);
        }

        public float getSecondBlend() {
            return (float) json.optDouble("secondBlend", 0);
        }

        public float getOmbreRange() {
            return (float) json.optDouble("ombreRange", 0);
        }

        public int getLinerThickness() {
            return json.optInt("linerThickness", 0);
        }

        public int getLinerFeather() {
            return json.optInt("linerFeather", 0);
        }

        public int getFeather() {
            return json.optInt("feather", -1);
        }

        public int getStretch() {
            // Unset marks differ by key. -1000 is used for stretch, backgroundStretch, shift,
            // sliderShift, noseWing and stretchRight; -1 for feather and noseRaise; 0 for the
            // blends, ombreRange and the liner values. A non-numeric value also reads as the mark.
            return json.optInt("stretch", -1000);
        }

        public int getBackgroundStretch() {
            return json.optInt("backgroundStretch", -1000);
        }

        public int getShift() {
            return json.optInt("shift", -1000);
        }

        public int getSliderShift() {
            return json.optInt("sliderShift", -1000);
        }

        public int getNoseRaise() {
            return json.optInt("noseRaise", -1);
        }

        public int getNoseWing() {
            return json.optInt("noseWing", -1000);
        }

        public int getStretchRight() {
            return json.optInt("stretchRight", -1000);
        }
    }
}
