package app.checkout.payment;

import api.OrderApi;

import inject.MembersInjector;

/**
 * Static field injector for PaymentBase. It writes the field directly, so that field must stay
 * non-private; api is stored as given, including null.
 */
public final class PaymentBaseInjector implements MembersInjector<PaymentBase> {
  public static void injectField(PaymentBase instance, OrderApi api) {
    instance.paymentRepository = api;
  }
}
