/*
 * Assigns the passwordService field of a PasswordController from a PasswordValidatorApi provider.
 * injectMembers gets one value per call and stores it through the static setter, which also lets a
 * caller assign a value directly.
 */
package app.bag;

import javax.inject.Provider;

import api.PasswordValidatorApi;

public final class SessionInjector implements dagger.MembersInjector<PasswordController> {
  private final Provider<PasswordValidatorApi> passwordServiceProvider;

  public SessionInjector(Provider<PasswordValidatorApi> passwordServiceProvider) {
    this.passwordServiceProvider = passwordServiceProvider;
  }

  @Override
  public void injectMembers(PasswordController instance) {
    injectPasswordService(instance, passwordServiceProvider.get());
  }

  public static void injectPasswordService(PasswordController instance,
      PasswordValidatorApi passwordService) {
    instance.passwordService = passwordService;
  }
}
