/*
 * Dagger members injector for QuickLinksFragment: injectMembers takes one value from the held
 * provider on every call and passes it to the static setter, which writes the fragment's
 * quickLinksApi field directly.
 */
package app.bundle.inject;

import javax.inject.Provider;

import api.QuickLinkApi;

public final class FieldInjector implements dagger.MembersInjector<QuickLinksFragment> {
    private final Provider<QuickLinkApi> quickLinksApiProvider;

    public FieldInjector(Provider<QuickLinkApi> quickLinksApiProvider) {
        this.quickLinksApiProvider = quickLinksApiProvider;
    }

    @Override
    public void injectMembers(QuickLinksFragment instance) {
        injectQuickLinksApi(instance, quickLinksApiProvider.get());
    }

    public static void injectQuickLinksApi(QuickLinksFragment instance, QuickLinkApi quickLinksApi) {
        instance.quickLinksApi = quickLinksApi;
    }
}
