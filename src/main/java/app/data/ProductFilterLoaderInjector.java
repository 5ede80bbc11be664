package app.data;

import api.ProductApi;

public final class ProductFilterLoaderInjector implements dagger.MembersInjector<ProductFilterLoader> {
    /**
     * Writes ProductFilterLoader.service directly; the field must remain package-visible.
     */
    public static void injectService(ProductFilterLoader instance, ProductApi service) {
        instance.service = service;
    }
}
