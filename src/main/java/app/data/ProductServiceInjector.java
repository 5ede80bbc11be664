package app.data;

import api.BraintreeTokenApi;

public final class ProductServiceInjector implements dagger.MembersInjector<BraintreeTokenLoader> {
    /**
     * Writes BraintreeTokenLoader.service directly; that field must remain package-visible in
     * app.data.
     */
    public static void injectService(BraintreeTokenLoader instance, BraintreeTokenApi service) {
        instance.service = service;
    }
}
