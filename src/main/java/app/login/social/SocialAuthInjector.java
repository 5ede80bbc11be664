package app.login.social;

import api.AuthApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Static field injector for SocialAuthRepository. The direct write means authenticationService must stay
 * non-private; a null api is stored unchanged.
 */
public final class SocialAuthInjector implements MembersInjector<SocialAuthRepository> {
  private final Provider<AuthApi> apiProvider;

  public SocialAuthInjector(Provider<AuthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(SocialAuthRepository instance) {
    injectAuthenticationService(instance, apiProvider.get());
  }

  public static void injectAuthenticationService(SocialAuthRepository instance, AuthApi authenticationService) {
    instance.authenticationService = authenticationService;
  }
}
