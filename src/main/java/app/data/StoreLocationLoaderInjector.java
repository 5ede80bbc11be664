/*
 * Dagger members injector for StoreLocationLoader: injectMembers takes one StoreLocatorApi from
 * storeServiceProvider on each call and writes it through the static injectService into the
 * loader's storeService field.
 */
package app.data;

import javax.inject.Provider;

import api.StoreLocatorApi;

public final class StoreLocationLoaderInjector implements dagger.MembersInjector<StoreLocationLoader> {
    private final Provider<StoreLocatorApi> storeServiceProvider;

    public StoreLocationLoaderInjector(Provider<StoreLocatorApi> storeServiceProvider) {
        this.storeServiceProvider = storeServiceProvider;
    }

    @Override
    public void injectMembers(StoreLocationLoader instance) {
        injectService(instance, storeServiceProvider.get());
    }

    public static void injectService(StoreLocationLoader instance, StoreLocatorApi storeService) {
        instance.storeService = storeService;
    }
}
