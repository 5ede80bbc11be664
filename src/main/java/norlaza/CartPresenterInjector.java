/*
 * A Dagger members injector that fills a Presenter's cartService and orderService fields.
 * injectMembers calls get on each provider, the cart service first, and hands the results to the
 * static setters. Those setters can also be called directly to assign a single field.
 */
package norlaza;

import javax.inject.Provider;

import com.valnodor.digital.network.webservices.CartService;

import api.OrderApi;

public final class CartPresenterInjector
    implements dagger.MembersInjector<Presenter> {
  private final Provider<CartService> cartServiceProvider;
  private final Provider<OrderApi> orderServiceProvider;

  public CartPresenterInjector(Provider<CartService> cartServiceProvider, Provider<OrderApi> orderServiceProvider) {
    this.cartServiceProvider = cartServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public void injectMembers(Presenter instance) {
    injectCartService(instance, cartServiceProvider.get());
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectCartService(Presenter instance,
      CartService cartService) {
    instance.cartService = cartService;
  }

  public static void injectOrderService(Presenter instance, OrderApi orderService) {
    instance.orderService = orderService;
  }
}
