/*
 * Assigns the bagService field of a BagRepository from a CartApi provider, asking the provider for
 * a value on each injectMembers call; the static setter assigns a given value directly.
 */
package app.bag;

import javax.inject.Provider;

import api.CartApi;

public final class CatalogInjector implements dagger.MembersInjector<BagRepository> {
  private final Provider<CartApi> bagServiceProvider;

  public CatalogInjector(Provider<CartApi> bagServiceProvider) {
    this.bagServiceProvider = bagServiceProvider;
  }

  @Override
  public void injectMembers(BagRepository instance) {
    injectBagService(instance, bagServiceProvider.get());
  }

  public static void injectBagService(BagRepository instance, CartApi bagService) {
    instance.bagService = bagService;
  }
}
