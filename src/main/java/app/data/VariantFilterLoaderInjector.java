package app.data;

import api.VariantApi;

public final class VariantFilterLoaderInjector implements dagger.MembersInjector<VariantFilterLoader> {
    /**
     * Writes VariantFilterLoader.service directly; the field must remain package-visible.
     */
    public static void injectService(VariantFilterLoader instance, VariantApi service) {
        instance.service = service;
    }
}
