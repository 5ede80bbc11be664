/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. The page a request or page view belongs to: language, page type and data.
 */
package com.weldevex.engine;

import org.json.JSONArray;

public class DYPageContext {
    public final String language;
    public final int type;
    public final JSONArray data;

    public DYPageContext(String language, int type, JSONArray data) {
        this.language = language;
        this.type = type;
        this.data = data;
    }
}
