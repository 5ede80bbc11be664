/*
 * Dagger members injector for OrderPresenter. injectMembers asks the provider for an OrderApi, and
 * the static injectApi writes it into the presenter's package-visible api field.
 */
package app.presenter;

import javax.inject.Provider;

import api.OrderApi;

public final class OrderPresenterInjector implements dagger.MembersInjector<OrderPresenter> {
  private final Provider<OrderApi> apiProvider;

  public OrderPresenterInjector(Provider<OrderApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(OrderPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(OrderPresenter instance, OrderApi api) {
    instance.api = api;
  }
}
