package app.data;

import api.StoreLocatorApi;

public final class StoreLocationLoaderInjector implements dagger.MembersInjector<StoreLocationLoader> {
    /**
     * Writes storeService directly, so the field name and package visibility must match
     * StoreLocationLoader.
     */
    public static void injectService(StoreLocationLoader instance, StoreLocatorApi storeService) {
        instance.storeService = storeService;
    }
}
