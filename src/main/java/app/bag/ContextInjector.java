/*
 * Assigns the userService field of a UserController from a UserApi provider; injectMembers gets
 * one value per call and passes it to the static setter, which can also be used alone.
 */
package app.bag;

import javax.inject.Provider;

import api.UserApi;

public final class ContextInjector implements dagger.MembersInjector<UserController> {
  private final Provider<UserApi> userServiceProvider;

  public ContextInjector(Provider<UserApi> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public void injectMembers(UserController instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(UserController instance, UserApi userService) {
    instance.userService = userService;
  }
}
