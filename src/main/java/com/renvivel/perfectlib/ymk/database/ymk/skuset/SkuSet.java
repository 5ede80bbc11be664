/*
 * Holds a stored SKU set and parses its Metadata JSON once, in the constructor. Metadata carries
 * two blend values and an unmodifiable list of ColorReference entries, each pointing at a palette
 * colour with two intensities. Any parse failure leaves metadata null instead of throwing.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stored SKU set (hair dye colours made of several palettes). Its Metadata JSON gives the
 * blends and the palette colours it references.
 */
public final class SkuSet {
    private final String guid;
    private final String type;
    private final Metadata metadata;

    public SkuSet(String guid, String type, String metadataJson) {
        this.guid = guid;
        this.type = type;
        // Parsing happens here, so a bad string never reaches callers as an exception; they must
        // check getMetadata for null instead.
        this.metadata = Metadata.parse(metadataJson);
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    /** null when the set has no readable metadata. */
    public Metadata getMetadata() {
        return metadata;
    }

    public static final class Metadata {
        final float firstBlend;
        final float secondBlend;
        public final List<ColorReference> colorReferences;

        Metadata(float firstBlend, float secondBlend, List<ColorReference> colorReferences) {
            this.firstBlend = firstBlend;
            this.secondBlend = secondBlend;
            this.colorReferences = colorReferences;
        }

        static Metadata parse(String json) {
            try {
                JSONObject o = new JSONObject(json);
                List<ColorReference> refs = new ArrayList<>();
                JSONArray a = o.optJSONArray("colorReferences");
                // A missing colorReferences array gives an empty list, not a failure.
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject r = a.getJSONObject(i);
                    // paletteGuid is required, so one entry without it makes the whole Metadata
                    // null; the int keys default to 0.
                    refs.add(new ColorReference(r.getString("paletteGuid"), r.optInt("paletteColorIndex"), r.optInt("intensity"),
                            r.optInt("secondIntensity")));
                }
                // Missing blends become 0f; for example {"firstBlend": 0.5} gives firstBlend 0.5
                // and secondBlend 0.
                return new Metadata((float) o.optDouble("firstBlend", 0), (float) o.optDouble("secondBlend", 0), Collections.unmodifiableList(refs));
            } catch (Exception e) {
                return null;
            }
        }

        public float getFirstBlend() {
            return firstBlend;
        }

        public float getSecondBlend() {
            return secondBlend;
        }
    }

    /** A colour of a palette that the set uses, at given intensities. */
    public static final class ColorReference {
        public final String paletteGuid;
        private final int paletteColorIndex;
        private final int intensity;
        private final int secondIntensity;

        /**
         * Values are stored exactly as read, with no range check on the colour index or the
         * intensities.
         */
        ColorReference(String paletteGuid, int paletteColorIndex, int intensity, int secondIntensity) {
            this.paletteGuid = paletteGuid;
            this.paletteColorIndex = paletteColorIndex;
            this.intensity = intensity;
            this.secondIntensity = secondIntensity;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        public int getIntensity() {
            return intensity;
        }

        public int getSecondIntensity() {
            return secondIntensity;
        }
    }
}
