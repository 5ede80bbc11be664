/*
 * Deserializes a JSON:API "payment-types" resource whose one attribute is the list of available
 * payment type codes; unknown attributes are ignored, and it is Serializable rather than
 * Parcelable.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("payment-types")
public class PaymentTypes extends BaseModel implements Serializable {

    /**
     * Stays null when the response omits the attribute.
     */
    @JsonProperty("available-payment-types")
    private List<String> availablePaymentTypes;

    public List<String> getAvailablePaymentTypes() {
        return availablePaymentTypes;
    }

    public void setAvailablePaymentTypes(List<String> availablePaymentTypes) {
        this.availablePaymentTypes = availablePaymentTypes;
    }
}
