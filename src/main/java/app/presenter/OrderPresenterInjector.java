package app.presenter;

import api.OrderApi;
import di.Injector;

public final class OrderPresenterInjector implements Injector<OrderPresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectApi(OrderPresenter instance, OrderApi api) {
    instance.api = api;
  }
}
