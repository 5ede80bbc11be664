/*
 * Supplies a LoginRepository with its accountsService. injectMembers takes an AccountCheckApi from
 * the provider and passes it to the static setter, which code already holding both objects can
 * also call directly.
 */
package app.di.injectors;

import dagger.MembersInjector;
import javax.inject.Provider;

import api.AccountCheckApi;

public final class SessionMembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<AccountCheckApi> accountsServiceProvider;

  public SessionMembersInjector(Provider<AccountCheckApi> accountsServiceProvider) {
    this.accountsServiceProvider = accountsServiceProvider;
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    // get() runs on every call, so whether targets share one AccountCheckApi depends on the
    // provider.
    injectAccountsService(instance, accountsServiceProvider.get());
  }

  public static void injectAccountsService(LoginRepository instance, AccountCheckApi accountsService) {
    instance.accountsService = accountsService;
  }}
