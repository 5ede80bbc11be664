/*
 * Singleton holding five fixed payment method descriptors, each built once from a numeric id, an
 * optional instruction string resource id and an optional terms link. They are exposed through
 * getters on INSTANCE.
 */
package app.res;

import com.valnodor.digital.network.models.PaymentMethod;

public final class PaymentMethods {
  public static final PaymentMethods INSTANCE = new PaymentMethods();

  /**
   * Every getter returns this same shared object on every call, so changes made to a returned
   * descriptor are seen by all callers.
   */
  private static final PaymentMethod CREDIT_CARD = new PaymentMethod(10, StringResourceIds.instruction_credit_card, null);

  private static final PaymentMethod PAYPAL = new PaymentMethod(2, StringResourceIds.instruction_paypal, null);

  private static final PaymentMethod AFTERPAY = new PaymentMethod(11, StringResourceIds.instruction_afterpay, "https://www.afterpay.com.au/terms/");

  /**
   * This entry has no instruction text and no link; both are passed as null.
   */
  private static final PaymentMethod OTHER = new PaymentMethod(3, null, null);

  private static final PaymentMethod BANK_TRANSFER = new PaymentMethod(4, StringResourceIds.instruction_bank_transfer_short, null);

  private PaymentMethods() {
  }

  public final PaymentMethod getCreditCard() {
    return CREDIT_CARD;
  }

  public final PaymentMethod getPaypal() {
    return PAYPAL;
  }

  public final PaymentMethod getAfterpay() {
    return AFTERPAY;
  }

  public final PaymentMethod getOther() {
    return OTHER;
  }

  public final PaymentMethod getBankTransfer() {
    return BANK_TRANSFER;
  }
}
