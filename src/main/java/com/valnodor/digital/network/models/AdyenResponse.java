/*
 * Decodes an adyen-response resource into a success flag, a message, a three-ds flag with its form
 * string, and a linked Order. The attribute fields come from JSON keys, while the order is
 * resolved from the orders relationship of the JSON:API document.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("adyen-response")
@JsonIgnoreProperties(ignoreUnknown = true)

public class AdyenResponse extends BaseModel {

    @JsonProperty("three-ds-form")

    private String form3ds;

    @JsonProperty("three-ds")
    private boolean is3ds;
    /**
     * No annotation here, so the JSON key is matched against the property name message.
     */
    private String message;

    @Relationship("orders")
    private Order order;
    private boolean success;

    public String getForm3ds() {
        return this.form3ds;
    }

    public String getMessage() {
        return this.message;
    }

    public Order getOrder() {
        return this.order;
    }

    public void setForm3ds(String form3ds) {
        this.form3ds = form3ds;
    }

    public void setIs3ds(boolean is3ds) {
        this.is3ds = is3ds;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
