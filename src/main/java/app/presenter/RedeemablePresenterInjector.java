/*
 * Dagger members injector for RedeemablePresenter. injectMembers obtains a CartApi from the
 * provider, and the static injectService writes it into the presenter's service field.
 */
package app.presenter;

import javax.inject.Provider;

import api.CartApi;

public final class RedeemablePresenterInjector implements dagger.MembersInjector<RedeemablePresenter> {
  private final Provider<CartApi> serviceProvider;

  public RedeemablePresenterInjector(Provider<CartApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(RedeemablePresenter instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(RedeemablePresenter instance, CartApi service) {
    instance.service = service;
  }
}
