package app.presenter;

import api.OrderApi;

import dagger.MembersInjector;

public final class ShippingTiersLoaderMembersInjector implements MembersInjector<ShippingTiersLoader> {
  /**
   * Writes the field directly, so api must stay non-private.
   */
  public static void injectApi(ShippingTiersLoader instance, OrderApi api) {
    instance.api = api;
  }
}
