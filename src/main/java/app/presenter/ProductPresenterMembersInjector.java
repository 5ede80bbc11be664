package app.presenter;

import api.WishlistApi;

import dagger.MembersInjector;

public final class ProductPresenterMembersInjector implements MembersInjector<ProductPresenter2> {
  /**
   * Writes the field directly, so productApi must stay non-private.
   */
  public static void injectApi(ProductPresenter2 instance, WishlistApi productApi) {
    instance.productApi = productApi;
  }
}
