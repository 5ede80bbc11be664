package norlaza;

import com.valnodor.digital.network.webservices.CartService;

import api.OrderApi;

/**
 * Writes Presenter fields directly, so those fields must stay visible from this package.
 */
public final class CartPresenterInjector
    implements bx.a_2<Presenter> {
  public static void injectCartService(Presenter instance,
      CartService cartService) {
    instance.cartService = cartService;
  }

  public static void injectTracker(Presenter instance, OrderApi tracker) {
    instance.tracker = tracker;
  }
}
