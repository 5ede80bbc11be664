package app.res;

import com.valnodor.digital.network.webservices.CartService;

import api.CartApi;
import api.OrderApi;
import api.UserAddressApi;
import di.Injector;

/**
 * Writes the view model's fields directly, so those fields must stay visible to this class; each
 * call replaces the earlier value.
 */
public final class CartMembersInjector implements Injector<CheckoutViewModel> {
  public static void injectBagService(CheckoutViewModel instance, CartApi bagService) {
    instance.bagService = bagService;
  }

  public static void injectCartService(CheckoutViewModel instance, CartService cartService) {
    instance.cartService = cartService;
  }

  public static void injectOrderService(CheckoutViewModel instance, OrderApi orderService) {
    instance.orderService = orderService;
  }

  public static void injectUserAddressService(CheckoutViewModel instance, UserAddressApi userAddressService) {
    instance.userAddressService = userAddressService;
  }
}
