package app.bag;

import javax.inject.Provider;

import api.OrderApi;

/**
 * Sets the field directly, so orderService must stay visible within app.bag.
 */
public final class RequestInjector implements dagger.MembersInjector<OrderController> {
  private final Provider<OrderApi> orderServiceProvider;

  public RequestInjector(Provider<OrderApi> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public void injectMembers(OrderController instance) {
    injectRequest(instance, orderServiceProvider.get());
  }

  public static void injectRequest(OrderController instance, OrderApi requestService) {
    instance.orderService = requestService;
  }
}
