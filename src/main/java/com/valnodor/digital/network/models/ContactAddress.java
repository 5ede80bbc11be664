package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jsonapi.FeedName;

/**
 * Address read from the contact-addresses feed. It adds no fields of its own.
 */
@FeedName("contact-addresses")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactAddress extends Address {

    public ContactAddress() {
    }
}
