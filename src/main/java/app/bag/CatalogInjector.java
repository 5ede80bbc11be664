package app.bag;

import api.CartApi;
import bx.a_2;

/**
 * Sets the field directly, so bagService must stay visible within app.bag.
 */
public final class CatalogInjector implements a_2<BagRepository> {
  public static void injectCatalog(BagRepository instance, CartApi bagService) {
    instance.bagService = bagService;
  }
}
