package app.presenter;

import javax.inject.Provider;

import api.WishlistApi;

import dagger.MembersInjector;

public final class ProductPresenterMembersInjector implements MembersInjector<ProductPresenter2> {
  private final Provider<WishlistApi> productApiProvider;

  public ProductPresenterMembersInjector(Provider<WishlistApi> productApiProvider) {
    this.productApiProvider = productApiProvider;
  }

  @Override
  public void injectMembers(ProductPresenter2 instance) {
    injectApi(instance, productApiProvider.get());
  }

  /**
   * Writes the field directly, so productApi must stay non-private.
   */
  public static void injectApi(ProductPresenter2 instance, WishlistApi productApi) {
    instance.productApi = productApi;
  }
}
