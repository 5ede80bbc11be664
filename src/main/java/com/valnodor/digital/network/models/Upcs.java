/*
 * Models a JSON:API resource of type "upcs" that ties a product id and variant id, given as plain
 * attributes, to a ProductVariant given as a relationship.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("upcs")
public class Upcs extends BaseModel {

    @JsonProperty("product-id")
    private String productId;

    /**
     * Filled from the "variant" relationship, separately from the variantId attribute; nothing in
     * this class keeps the two in step.
     */
    @Relationship("variant")
    private ProductVariant variant;

    @JsonProperty("variant-id")
    private String variantId;

    public String getProductId() {
        return productId;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
