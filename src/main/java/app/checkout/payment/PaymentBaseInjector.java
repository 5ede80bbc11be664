/*
 * Dagger members injector that puts an OrderApi into the non-private paymentRepository field of
 * PaymentBase. injectMembers asks the provider for a value on every call and hands it to the
 * static injectField.
 */
package app.checkout.payment;

import javax.inject.Provider;

import api.OrderApi;

import dagger.MembersInjector;

public final class PaymentBaseInjector implements MembersInjector<PaymentBase> {
  private final Provider<OrderApi> apiProvider;

  public PaymentBaseInjector(Provider<OrderApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(PaymentBase instance) {
    injectField(instance, apiProvider.get());
  }

  public static void injectField(PaymentBase instance, OrderApi api) {
    instance.paymentRepository = api;
  }
}
