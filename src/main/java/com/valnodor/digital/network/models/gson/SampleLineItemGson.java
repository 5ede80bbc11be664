/*
 * Gson object for one sample line, writing sampleId under "sample_id"; the no-argument constructor
 * leaves it 0 until setSampleId is called.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SampleLineItemGson {

    @Expose
    @SerializedName("sample_id")
    private int sampleId;

    public SampleLineItemGson() {
    }

    public SampleLineItemGson(int sampleId) {
        this.sampleId = sampleId;
    }

    public int getSampleId() {
        return sampleId;
    }

    public void setSampleId(int sampleId) {
        this.sampleId = sampleId;
    }
}
