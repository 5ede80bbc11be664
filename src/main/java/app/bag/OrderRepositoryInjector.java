package app.bag;

import api.UserApi2;
import bx.a_2;

/**
 * Sets the field directly, so orderService must stay visible within app.bag.
 */
public final class OrderRepositoryInjector implements a_2<OrderRepository> {
  public static void injectOrderService(OrderRepository instance, UserApi2 orderService) {
    instance.orderService = orderService;
  }
}
