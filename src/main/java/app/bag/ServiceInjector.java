package app.bag;

import api.AuthApi;
import bx.a_2;

/**
 * Sets the field directly, so authService must stay visible within app.bag.
 */
public final class ServiceInjector implements a_2<DyVariableSource> {
  public static void injectConfig(DyVariableSource instance, AuthApi configService) {
    instance.authService = configService;
  }
}
