/*
 * Fills the accountsService field of an AccountRepository: injectMembers takes an AccountCheckApi
 * from the provider on each call and assigns it through the static injectField.
 */
package login;

import api.AccountCheckApi;
import login.identify.AccountRepository;
import javax.inject.Provider;

public final class MembersInjector implements dagger.MembersInjector<AccountRepository> {
  private final Provider<AccountCheckApi> accountsServiceProvider;

  public MembersInjector(Provider<AccountCheckApi> accountsServiceProvider) {
    this.accountsServiceProvider = accountsServiceProvider;
  }

  @Override
  public void injectMembers(AccountRepository instance) {
    injectField(instance, accountsServiceProvider.get());
  }

   /**
    * Assigns the field directly from another package, so accountsService must stay public.
    */
   public static void injectField(AccountRepository repository, AccountCheckApi accountsService) {
      repository.accountsService = accountsService;
   }
}
