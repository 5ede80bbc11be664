/*
 * Assigns the orderService field of an OrderController from an OrderApi provider; each
 * injectMembers call takes a new value from the provider and stores it through the static setter.
 */
package app.bag;

import javax.inject.Provider;

import api.OrderApi;

public final class RequestInjector implements dagger.MembersInjector<OrderController> {
  private final Provider<OrderApi> orderServiceProvider;

  public RequestInjector(Provider<OrderApi> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public void injectMembers(OrderController instance) {
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderController instance, OrderApi orderService) {
    instance.orderService = orderService;
  }
}
