/*
 * Places a sample line item under a "cart" key, using whatever mapping SampleLineItemGson
 * declares.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BagSampleGson {

    public BagSampleGson() {
    }

    public SampleLineItemGson getSample() {
        return sample;
    }

    public void setSample(SampleLineItemGson sample) {
        this.sample = sample;
    }

    /**
     * Keeps a reference to the given item, so later changes to it show up in the serialized body.
     */
    public BagSampleGson(SampleLineItemGson sampleLineItemGson) {
        this.sample = sampleLineItemGson;
    }

    @Expose
    @SerializedName("cart")
    public SampleLineItemGson sample;

}
