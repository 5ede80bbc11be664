package app.bag;

import api.PasswordValidatorApi;
import bx.a_2;

/**
 * Sets the field directly, so passwordService must stay visible within app.bag.
 */
public final class SessionInjector implements a_2<PasswordController> {
  public static void injectSessionStore(PasswordController instance,
      PasswordValidatorApi sessionStore) {
    instance.passwordService = sessionStore;
  }
}
