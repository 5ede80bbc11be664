/*
 * Stores a JSONObject as its string form in a PreferenceCache that a subclass supplies through
 * createStore(), creating that store on first use. load() parses the string back, and returns null
 * when the string is empty or reading or parsing throws.
 */
package cache;

import android.text.TextUtils;

import common.Logger;

import org.json.JSONObject;

public abstract class JsonPreferenceCache
{

    private PreferenceCache store;

    private PreferenceCache getStore()
    {
        if (store == null)
            store = createStore();
        return store;
    }

    protected abstract PreferenceCache createStore();

    /**
     * Save data as JSON format, must not be null.
     */
    public void save(JSONObject data)
    {
        getStore().put(data.toString());
    }

    public JSONObject load()
    {
        try
        {
            final String data = getStore().getString();
            // PreferenceCache.getString() yields an empty string when nothing was saved, and that
            // maps to null here without reaching the JSON parser.
            return TextUtils.isEmpty(data) ? null : new JSONObject(data);
        }
        catch (Throwable e)
        {
            Logger.error("JSONPreferenceCacheProvider", "get", e);
            return null;
        }
    }
}
