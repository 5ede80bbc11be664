/*
 * Dagger members injector for ProductFilterLoader: injectMembers takes one ProductApi from the
 * provider on each call and writes it through the static injectService into the loader's service
 * field.
 */
package app.data;

import javax.inject.Provider;

import api.ProductApi;

public final class ProductFilterLoaderInjector implements dagger.MembersInjector<ProductFilterLoader> {
    private final Provider<ProductApi> serviceProvider;

    public ProductFilterLoaderInjector(Provider<ProductApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(ProductFilterLoader instance) {
        injectService(instance, serviceProvider.get());
    }

    public static void injectService(ProductFilterLoader instance, ProductApi service) {
        instance.service = service;
    }
}
