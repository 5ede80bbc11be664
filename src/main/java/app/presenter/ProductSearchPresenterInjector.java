/*
 * Dagger members injector for ProductSearchPresenter. injectMembers fetches a ProductApi from its
 * provider, and the static injectApi stores it in the presenter's api field; injectApi can also be
 * called directly.
 */
package app.presenter;

import javax.inject.Provider;

import api.ProductApi;

public final class ProductSearchPresenterInjector implements dagger.MembersInjector<ProductSearchPresenter> {
  private final Provider<ProductApi> apiProvider;

  public ProductSearchPresenterInjector(Provider<ProductApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ProductSearchPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ProductSearchPresenter instance, ProductApi api) {
    instance.api = api;
  }
}
