/*
 * Dagger members injector for ShippingTiersLoader. It takes an OrderApi from the provider on each
 * injectMembers call and assigns it to the api field.
 */
package app.presenter;

import javax.inject.Provider;

import api.OrderApi;

import dagger.MembersInjector;

public final class ShippingTiersLoaderMembersInjector implements MembersInjector<ShippingTiersLoader> {
  private final Provider<OrderApi> apiProvider;

  public ShippingTiersLoaderMembersInjector(Provider<OrderApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ShippingTiersLoader instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ShippingTiersLoader instance, OrderApi api) {
    instance.api = api;
  }
}
