package app.login.social;

import api.AuthApi;

import inject.MembersInjector;

/**
 * Static field injector for SocialAuthRepository. The direct write means authService must stay
 * non-private; a null api is stored unchanged.
 */
public final class SocialAuthInjector implements MembersInjector<SocialAuthRepository> {
  public static void injectSlot(SocialAuthRepository instance, AuthApi api) {
    instance.authService = api;
  }
}
