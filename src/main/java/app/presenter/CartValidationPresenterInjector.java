/*
 * Dagger members injector that fills the presenter's package-visible api field. injectMembers asks
 * the provider for a value on each call and hands it to the static setter.
 */
package app.presenter;

import javax.inject.Provider;

import api.TokenApi;

public final class CartValidationPresenterInjector implements dagger.MembersInjector<CartValidationPresenter> {
  private final Provider<TokenApi> apiProvider;

  public CartValidationPresenterInjector(Provider<TokenApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(CartValidationPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(CartValidationPresenter instance, TokenApi api) {
    instance.api = api;
  }
}
