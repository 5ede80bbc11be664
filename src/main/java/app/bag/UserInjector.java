/*
 * Assigns the cardService field of a CreditCardRepository from a CreditCardApi provider;
 * injectMembers takes one value per call and stores it through the static setter, which writes the
 * field directly.
 */
package app.bag;

import javax.inject.Provider;

import api.CreditCardApi;

public final class UserInjector implements dagger.MembersInjector<CreditCardRepository> {
  private final Provider<CreditCardApi> cardServiceProvider;

  public UserInjector(Provider<CreditCardApi> cardServiceProvider) {
    this.cardServiceProvider = cardServiceProvider;
  }

  @Override
  public void injectMembers(CreditCardRepository instance) {
    injectCardService(instance, cardServiceProvider.get());
  }

  public static void injectCardService(CreditCardRepository instance, CreditCardApi cardService) {
    instance.cardService = cardService;
  }
}
