package app.resources2;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Gives a VirtualBundleFragment its BundleHelper through the viewModel field, which must be visible
 * to this package.
 */
public final class SearchResultInjector implements MembersInjector<VirtualBundleFragment> {
    private final Provider<BundleHelper> searchHelperProvider;

    public SearchResultInjector(Provider<BundleHelper> searchHelperProvider) {
        this.searchHelperProvider = searchHelperProvider;
    }

    @Override
    public void injectMembers(VirtualBundleFragment instance) {
        injectSearchHelper(instance, searchHelperProvider.get());
    }

    /**
     * Overwrites viewModel with the argument as passed, with no null check.
     */
    public static void injectSearchHelper(VirtualBundleFragment instance, BundleHelper searchHelper) {
        instance.viewModel = searchHelper;
    }
}
