package login;

import api.AccountCheckApi;
import bx.a_2;

public final class MembersInjector implements a_2<AccountRepository> {
   /**
    * Writes the field directly, so it must stay visible within package login.
    */
   public static void injectField(AccountRepository repository, AccountCheckApi accountsService) {
      repository.accountsService = accountsService;
   }
}
