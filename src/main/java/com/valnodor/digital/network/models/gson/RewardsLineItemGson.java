/*
 * Holds one insider gift id, written as "insider_gift_id".
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardsLineItemGson {

    @Expose
    @SerializedName("insider_gift_id")
    public int rewardsId;

    /**
     * getSampleId and setSampleId read and write rewardsId, which defaults to 0.
     */
    public int getSampleId() {
        return rewardsId;
    }

    public void setSampleId(int rewardsId) {
        this.rewardsId = rewardsId;
    }

}
