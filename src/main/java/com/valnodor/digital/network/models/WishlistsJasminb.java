/*
 * Maps a "wishlists" JSON:API resource to the product variants related through "variants", and
 * exposes them only as a copy.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("wishlists")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishlistsJasminb extends BaseModel {

    @Relationship("variants")
    private List<ProductVariant> variants = new ArrayList<>();

    /**
     * Each call returns a fresh shallow copy, so changing the result leaves the model as it was;
     * the copy constructor throws NullPointerException if variants is null.
     */
    public List<ProductVariant> getVariants() {
        return new ArrayList<>(variants);
    }
}
