package app.validation;

import commons.validator.routines.CreditCardValidator;

/**
 * Card-number check (Luhn plus the issuer's prefix and length) for the card types whose bits are
 * set in the options: 0x1 Amex, 0x2 Visa, 0x4 Mastercard, 0x8 Discover, 0x10 Diners. It is the
 * Apache Commons CreditCardValidator that Saripaar ships, under the name the forms use. Spaces
 * must be stripped by the caller.
 */
public class CardNumberChecker extends CreditCardValidator {

    public CardNumberChecker(long options) {
        super(options);
    }
}
