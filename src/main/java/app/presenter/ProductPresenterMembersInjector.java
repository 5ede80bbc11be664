/*
 * Dagger members injector for ProductPresenter2. Each injectMembers call fetches a WishlistApi
 * from the provider and passes it to injectApi, which makes the assignment.
 */
package app.presenter;

import javax.inject.Provider;

import api.WishlistApi;

import dagger.MembersInjector;

public final class ProductPresenterMembersInjector implements MembersInjector<ProductPresenter2> {
  private final Provider<WishlistApi> wishlistApiProvider;

  public ProductPresenterMembersInjector(Provider<WishlistApi> wishlistApiProvider) {
    this.wishlistApiProvider = wishlistApiProvider;
  }

  @Override
  public void injectMembers(ProductPresenter2 instance) {
    injectApi(instance, wishlistApiProvider.get());
  }

  /**
   * Writes the field directly, so wishlistApi must stay non-private.
   */
  public static void injectApi(ProductPresenter2 instance, WishlistApi wishlistApi) {
    instance.wishlistApi = wishlistApi;
  }
}
