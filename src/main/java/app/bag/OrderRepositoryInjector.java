/*
 * Supplies the orderService field that OrderRepository's constructor needs: injectMembers takes
 * one UserApi2 from the provider and stores it through the static setter, which writes the field
 * directly.
 */
package app.bag;

import javax.inject.Provider;

import api.UserApi2;

public final class OrderRepositoryInjector implements dagger.MembersInjector<OrderRepository> {
  private final Provider<UserApi2> orderServiceProvider;

  public OrderRepositoryInjector(Provider<UserApi2> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public void injectMembers(OrderRepository instance) {
    injectOrderService(instance, orderServiceProvider.get());
  }

  public static void injectOrderService(OrderRepository instance, UserApi2 orderService) {
    instance.orderService = orderService;
  }
}
