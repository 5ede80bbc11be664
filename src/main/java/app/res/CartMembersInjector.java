/*
 * Dagger members injector that fills four service fields of CheckoutViewModel, each from its own
 * provider. injectMembers asks the providers in a fixed order, bag, cart, order and user address,
 * and passes each result to a static setter that writes one field. The setters can also be called
 * one at a time.
 */
package app.res;

import javax.inject.Provider;

import com.valnodor.digital.network.webservices.CartService;

import api.CartApi;
import api.OrderApi;
import api.UserAddressApi;
import dagger.MembersInjector;

public final class CartMembersInjector implements MembersInjector<CheckoutViewModel> {
  /**
   * CartApi fills bagService, CartService fills cartService, OrderApi fills orderService and
   * UserAddressApi fills userAddressService.
   */
  private final Provider<CartApi> bagServiceProvider;
  private final Provider<CartService> cartServiceProvider;
  private final Provider<OrderApi> orderServiceProvider;
  private final Provider<UserAddressApi> userAddressServiceProvider;

  public CartMembersInjector(Provider<CartApi> bagServiceProvider, Provider<CartService> cartServiceProvider, Provider<OrderApi> orderServiceProvider, Provider<UserAddressApi> userAddressServiceProvider) {
    this.bagServiceProvider = bagServiceProvider;
    this.cartServiceProvider = cartServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.userAddressServiceProvider = userAddressServiceProvider;
  }

  @Override
  public void injectMembers(CheckoutViewModel instance) {
    // The providers are queried at injection time, so each injection asks all four of them again.
    injectBagService(instance, bagServiceProvider.get());
    injectCartService(instance, cartServiceProvider.get());
    injectOrderService(instance, orderServiceProvider.get());
    injectUserAddressService(instance, userAddressServiceProvider.get());
  }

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
