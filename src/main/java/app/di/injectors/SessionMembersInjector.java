package app.di.injectors;

import dagger.MembersInjector;

import api.AccountCheckApi;

public final class SessionMembersInjector implements MembersInjector<LoginRepository> {
  /**
   * Assigns the field directly, so accountsService must stay non-private and visible from this
   * package.
   */
  public static void injectStore(LoginRepository instance, AccountCheckApi accountsService) {
    instance.accountsService = accountsService;
  }}
