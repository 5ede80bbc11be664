/*
 * Loads typefaces from the app's assets and keeps them in a process-wide table keyed by font name,
 * so each font file is read only once.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    /**
     * Hashtable methods are synchronized, so separate get and put calls from different threads do
     * not corrupt the table.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                // The asset path is fonts/<name>.otf, so name excludes both the folder and the
                // extension.
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".otf");
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call for that name
                // tries the asset again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
