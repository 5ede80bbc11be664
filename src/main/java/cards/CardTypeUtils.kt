package cards

import app.checkout.payment2.PaymentSelector

/**
 * Whether a card's type key (visa, mastercard, amex) is among the types the payment method takes.
 */
object CardTypeUtils {
    fun isCardTypeAvailable(availableCardTypes: ArrayList<String>?, cardTypeKey: String): Boolean =
        availableCardTypes != null && PaymentSelector.containsCardType(availableCardTypes, cardTypeKey) == true
}
