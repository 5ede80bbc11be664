/*
 * Dagger members injector for VariantFilterLoader: injectMembers takes one VariantApi from the
 * provider on each call and writes it through the static injectService into the loader's service
 * field.
 */
package app.data;

import javax.inject.Provider;

import api.VariantApi;

public final class VariantFilterLoaderInjector implements dagger.MembersInjector<VariantFilterLoader> {
    private final Provider<VariantApi> serviceProvider;

    public VariantFilterLoaderInjector(Provider<VariantApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(VariantFilterLoader instance) {
        injectService(instance, serviceProvider.get());
    }

    public static void injectService(VariantFilterLoader instance, VariantApi service) {
        instance.service = service;
    }
}
