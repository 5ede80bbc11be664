package app.bag;

import com.valnodor.digital.network.webservices.CartService;

import api.CartApi;
import api.ProductApi;
import bx.a_2;

/**
 * Each static method sets one BagController field directly, so those fields must stay
 * package-visible.
 */
public final class CartInjector implements a_2<BagController> {
  public static void injectCatalogStore(BagController instance, CartApi cartStore) {
    instance.bagService = cartStore;
  }

  public static void injectCartService(BagController instance, CartService cartService) {
    instance.cartService = cartService;
  }

  /**
   * The ProductApi argument goes into productService, whatever the parameter is called.
   */
  public static void injectCartStore(BagController instance, ProductApi cartStore) {
    instance.productService = cartStore;
  }
}
