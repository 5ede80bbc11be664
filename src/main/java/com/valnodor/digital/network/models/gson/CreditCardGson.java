/*
 * Card payment details that Gson writes with snake_case keys, including a billing address in
 * Address's own mapping. The whole object sits under "credit_card" in the order body.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;
import com.valnodor.digital.network.models.Address;

public class CreditCardGson {

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("payment_token")
    private String paymentToken;

    /**
     * Held as a String, so it serializes as a JSON string rather than a boolean.
     */
    @SerializedName("save_card")
    private String shouldSaveCard;

    @SerializedName("encrypted_card")
    private String encryptedCard;

    @SerializedName("billing_address")
    private Address billingAddress;

    /**
     * paymentToken is the only field with a getter; the other fields are set only to be
     * serialized.
     */
    public String getPaymentToken() {
        return paymentToken;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEncryptedCard(String encryptedCard) {
        this.encryptedCard = encryptedCard;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setShouldSaveCard(String shouldSaveCard) {
        this.shouldSaveCard = shouldSaveCard;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
