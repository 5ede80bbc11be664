package app.presenter;

import api.UserApi2;
import di.Injector;

public final class UserPresenterInjector implements Injector<UserPresenter> {
  /**
   * Sets the package-visible field that the constructor's injection fills.
   */
  public static void injectApi(UserPresenter instance, UserApi2 api) {
    instance.api = api;
  }
}
