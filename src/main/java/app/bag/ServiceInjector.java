/*
 * Assigns the authenticationService field of a LoginService from an AuthApi provider. Each
 * injectMembers call asks the provider once and stores the value through the static setter, which
 * callers may also use on its own.
 */
package app.bag;

import javax.inject.Provider;

import api.AuthApi;

public final class ServiceInjector implements dagger.MembersInjector<LoginService> {
  private final Provider<AuthApi> authenticationServiceProvider;

  public ServiceInjector(Provider<AuthApi> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public void injectMembers(LoginService instance) {
    injectAuthenticationService(instance, authenticationServiceProvider.get());
  }

  public static void injectAuthenticationService(LoginService instance, AuthApi authenticationService) {
    instance.authenticationService = authenticationService;
  }
}
