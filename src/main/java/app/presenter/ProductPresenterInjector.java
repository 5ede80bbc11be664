package app.presenter;

import api.ProductApi;
import di.Injector;

public final class ProductPresenterInjector implements Injector<ProductPresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectApi(ProductPresenter instance, ProductApi api) {
    instance.api = api;
  }
}
