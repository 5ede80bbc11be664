/*
 * Holds the reply for an afterpay-response resource: a success flag, a token and the form string
 * from the afterpay-form key.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("afterpay-response")
@JsonIgnoreProperties(ignoreUnknown = true)

public class AfterpayResponse extends BaseModel {

    @JsonProperty("afterpay-form")

    private String form;
    /**
     * success and token carry no annotation, so they bind through their setters by property name.
     */
    private boolean success;
    private String token;

    public String getForm() {
        return this.form;
    }

    public String getToken() {
        return this.token;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
