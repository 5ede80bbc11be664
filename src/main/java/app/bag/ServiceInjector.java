package app.bag;

import javax.inject.Provider;

import api.AuthApi;

/**
 * Sets the field directly, so authService must stay visible within app.bag.
 */
public final class ServiceInjector implements dagger.MembersInjector<LoginService> {
  private final Provider<AuthApi> authenticationServiceProvider;

  public ServiceInjector(Provider<AuthApi> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public void injectMembers(LoginService instance) {
    injectConfig(instance, authenticationServiceProvider.get());
  }

  public static void injectConfig(LoginService instance, AuthApi configService) {
    instance.authenticationService = configService;
  }
}
