package app.bag;

import api.UserApi;
import bx.a_2;

/**
 * Sets the field directly, so userService must stay visible within app.bag.
 */
public final class ContextInjector implements a_2<UserController> {
  public static void injectContextStore(UserController instance, UserApi contextStore) {
    instance.userService = contextStore;
  }
}
