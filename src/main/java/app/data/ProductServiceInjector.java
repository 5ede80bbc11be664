/*
 * Dagger members injector for BrainTreeTokenFetcher: injectMembers takes a BraintreeTokenApi from
 * the provider and passes it to the static injectService, which sets the fetcher's field.
 */
package app.data;

import javax.inject.Provider;

import api.BraintreeTokenApi;

public final class ProductServiceInjector implements dagger.MembersInjector<BrainTreeTokenFetcher> {
  private final Provider<BraintreeTokenApi> serviceProvider;

  public ProductServiceInjector(Provider<BraintreeTokenApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(BrainTreeTokenFetcher instance) {
    // A fresh value is requested from the provider on each call.
    injectService(instance, serviceProvider.get());
  }

    /**
     * Writes BrainTreeTokenFetcher.brainTreeService directly.
     */
    public static void injectService(BrainTreeTokenFetcher instance, BraintreeTokenApi service) {
        instance.brainTreeService = service;
    }
}
