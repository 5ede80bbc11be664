/*
 * Dagger members injector that fills two fields of a SessionRepository. On each injection it takes
 * an AuthApi, then a UserApi, from its providers and assigns them through static setters, which
 * can also be called directly to set the fields by hand.
 */
package app.binding.pairs;

import dagger.MembersInjector;
import javax.inject.Provider;

import api.AuthApi;
import api.UserApi;

public final class PairBinder implements MembersInjector<SessionRepository> {
  private final Provider<AuthApi> primaryProvider;
  private final Provider<UserApi> secondaryProvider;

  public PairBinder(Provider<AuthApi> primaryProvider, Provider<UserApi> secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public void injectMembers(SessionRepository instance) {
    // A fresh get() is made on each provider for every injection. Whether that yields a new or a
    // shared instance depends on how the provider is bound.
    bindPrimary(instance, primaryProvider.get());
    bindSecondary(instance, secondaryProvider.get());
  }

    public static void bindPrimary(SessionRepository target, AuthApi source) {
        target.authenticationService = source;
    }

    public static void bindSecondary(SessionRepository target, UserApi source) {
        target.userService = source;
    }
}
