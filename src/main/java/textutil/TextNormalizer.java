package textutil;

import java.text.Normalizer;

public final class TextNormalizer {

    private TextNormalizer() {
    }

    /**
     * The text in Unicode composed form (NFC), so equal words compare equal; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
