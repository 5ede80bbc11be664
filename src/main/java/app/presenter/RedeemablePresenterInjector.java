package app.presenter;

import api.CartApi;
import di.Injector;

public final class RedeemablePresenterInjector implements Injector<RedeemablePresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectService(RedeemablePresenter instance, CartApi service) {
    instance.service = service;
  }
}
