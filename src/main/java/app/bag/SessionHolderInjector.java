package app.bag;

import api.CategoryApi;
import bx.a_2;

/**
 * Sets the field directly, so categoryService must stay visible within app.bag.
 */
public final class SessionHolderInjector implements a_2<CategoryLoader> {
  public static void injectSession(CategoryLoader instance, CategoryApi sessionService) {
    instance.categoryService = sessionService;
  }
}
