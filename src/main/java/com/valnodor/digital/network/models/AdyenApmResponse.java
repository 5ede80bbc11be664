/*
 * Carries the reply for an adyen-apm-response resource: a success flag and a payment form string,
 * each bound from its JSON key; unknown attributes are ignored rather than failing the parse.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("adyen-apm-response")
@JsonIgnoreProperties(ignoreUnknown = true)

public class AdyenApmResponse extends BaseModel {

    @JsonProperty("payment-form")

    private String paymentForm;

    @JsonProperty("success")
    private boolean success;

    public String getPaymentForm() {
        return this.paymentForm;
    }

    public void setPaymentForm(String paymentForm) {
        this.paymentForm = paymentForm;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
