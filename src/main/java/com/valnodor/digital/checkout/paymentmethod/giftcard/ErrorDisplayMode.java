/*
 * Ways an error can be shown: as a toast or on the field.
 */
package com.valnodor.digital.checkout.paymentmethod.giftcard;

public enum ErrorDisplayMode {
    TOAST,
    FIELD
}
