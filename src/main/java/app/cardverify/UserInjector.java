/*
 * Dagger members injector for CardVerifyPresenter. Each injectMembers call takes a fresh value
 * from the AccountCheckApi provider and writes it into the presenter's accountsService field
 * through the static injectTracker.
 */
package app.cardverify;

import api.AccountCheckApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInjector implements MembersInjector<CardVerifyPresenter> {
  private final Provider<AccountCheckApi> accountsServiceProvider;

  public UserInjector(Provider<AccountCheckApi> accountsServiceProvider) {
    this.accountsServiceProvider = accountsServiceProvider;
  }

  @Override
  public void injectMembers(CardVerifyPresenter instance) {
    injectTracker(instance, accountsServiceProvider.get());
  }

    public static void injectTracker(CardVerifyPresenter cardVerifyPresenter, AccountCheckApi accountsService) {
        cardVerifyPresenter.accountsService = accountsService;
    }
}
