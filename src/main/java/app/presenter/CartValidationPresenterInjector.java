package app.presenter;

import api.TokenApi;
import di.Injector;

public final class CartValidationPresenterInjector implements Injector<CartValidationPresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectApi(CartValidationPresenter instance, TokenApi api) {
    instance.api = api;
  }
}
