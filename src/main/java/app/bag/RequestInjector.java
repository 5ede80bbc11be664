package app.bag;

import api.OrderApi;
import bx.a_2;

/**
 * Sets the field directly, so orderService must stay visible within app.bag.
 */
public final class RequestInjector implements a_2<OrderController> {
  public static void injectRequest(OrderController instance, OrderApi requestService) {
    instance.orderService = requestService;
  }
}
