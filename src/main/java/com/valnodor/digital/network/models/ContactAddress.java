/*
 * Maps a JSON:API "contact-addresses" resource onto Address, ignoring unknown attributes while
 * parsing.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("contact-addresses")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactAddress extends Address {

    public ContactAddress() {
    }
}
