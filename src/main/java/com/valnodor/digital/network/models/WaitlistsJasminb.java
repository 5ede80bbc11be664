package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import p8.d_2;
import p8.g_2;

@g_2("waitlists")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitlistsJasminb extends BaseModel {

    @d_2("variants")
    private List<ProductVariant> variants = new ArrayList<>();

    /**
     * Returns a shallow copy. Callers can change the list, but the ProductVariant objects are
     * shared.
     */
    public List<ProductVariant> getVariants() {
        return new ArrayList<>(variants);
    }
}
