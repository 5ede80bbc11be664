package app.bag;

import api.CreditCardApi;
import bx.a_2;

/**
 * Sets the field directly, so cardService must stay visible within app.bag.
 */
public final class UserInjector implements a_2<CreditCardRepository> {
  public static void injectUserService(CreditCardRepository instance, CreditCardApi cardService) {
    instance.cardService = cardService;
  }
}
