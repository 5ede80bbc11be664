/*
 * Dagger members injector for ProductPresenter. injectMembers takes a ProductApi from the
 * provider, and the static injectApi assigns it to the presenter's api field.
 */
package app.presenter;

import javax.inject.Provider;

import api.ProductApi;

public final class ProductPresenterInjector implements dagger.MembersInjector<ProductPresenter> {
  private final Provider<ProductApi> apiProvider;

  public ProductPresenterInjector(Provider<ProductApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ProductPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ProductPresenter instance, ProductApi api) {
    instance.api = api;
  }
}
