package app.presenter;

import api.ProductApi;
import di.Injector;

public final class ProductSearchPresenterInjector implements Injector<ProductSearchPresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectApi(ProductSearchPresenter instance, ProductApi api) {
    instance.api = api;
  }
}
