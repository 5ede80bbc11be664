/*
 * Dagger members injector: injectMembers takes a BrandApi from the provider and passes it to the
 * static injectListener, which stores it in the fragment's brandService field.
 */
package app.callbacks;

import javax.inject.Provider;

import api.BrandApi;

public final class BrandFilterFragmentInjector implements dagger.MembersInjector<BrandFilterFragment> {
    private final Provider<BrandApi> brandServiceProvider;

    public BrandFilterFragmentInjector(Provider<BrandApi> brandServiceProvider) {
        this.brandServiceProvider = brandServiceProvider;
    }

    @Override
    public void injectMembers(BrandFilterFragment instance) {
        injectListener(instance, brandServiceProvider.get());
    }

    public static void injectListener(BrandFilterFragment instance, BrandApi brandService) {
        // The fragment shares this package, so brandService only needs to be non-private for this
        // write to compile.
        instance.brandService = brandService;
    }
}
