/*
 * Which gift card field, if any, should take focus.
 */
package com.valnodor.digital.checkout.paymentmethod.giftcard;

public enum FocusField {
    NONE,
    CARD_NUMBER,
    SECURITY_PIN
}
