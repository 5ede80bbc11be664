package app.resources2;

import dagger.MembersInjector;

/**
 * Gives a FilterResultReceiver its BundleHelper through the helper field, which must be visible to
 * this package.
 */
public final class SearchResultInjector implements MembersInjector<FilterResultReceiver> {
    /**
     * Overwrites helper with the argument as passed, with no null check.
     */
    public static void injectSearchHelper(FilterResultReceiver instance, BundleHelper searchHelper) {
        instance.helper = searchHelper;
    }
}
