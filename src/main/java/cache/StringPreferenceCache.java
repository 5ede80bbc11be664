/*
 * Gives subclasses string get and put over a PreferenceCache that they create in createStore(),
 * built on first use. getOptions() turns the store's expiry state into a CacheOptions.
 */
package cache;

/**
 * @see PreferenceCache
 */
public abstract class StringPreferenceCache
{

    private PreferenceCache store;

    private PreferenceCache getStore()
    {
        if (store == null)
            store = createStore();
        return store;
    }

    /**
     * 建立一個 PreferenceCache。請參考 {@link PreferenceCache}
     */
    protected abstract PreferenceCache createStore();

    public void put(String data)
    {
        getStore().put(data);
    }

    public String get()
    {
        return getStore().getString();
    }

    public CacheOptions getOptions()
    {
        // enabled takes the value of isExpired(), so the options report enabled exactly when the
        // stored value is expired.
        return new CacheOptions.Builder().setEnabled(getStore().isExpired()).build();
    }
}
