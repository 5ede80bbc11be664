/*
 * Reads one "embed_id" value from an embed response.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JalvatraEmbedResponseGson {

    /**
     * An Integer rather than an int, so a missing or null key leaves it null instead of 0; check
     * for null before unboxing.
     */
    @Expose
    @SerializedName("embed_id")
    private Integer embedId;

    public Integer getEmbedId() {
        return embedId;
    }

    public void setEmbedId(Integer embedId) {
        this.embedId = embedId;
    }
}
