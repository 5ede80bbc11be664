/*
 * Dagger members injector for UserPresenter. injectMembers takes a UserApi2 from the provider, and
 * the static injectApi assigns it to the api field.
 */
package app.presenter;

import javax.inject.Provider;

import api.UserApi2;

public final class UserPresenterInjector implements dagger.MembersInjector<UserPresenter> {
  private final Provider<UserApi2> apiProvider;

  public UserPresenterInjector(Provider<UserApi2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(UserPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(UserPresenter instance, UserApi2 api) {
    instance.api = api;
  }
}
