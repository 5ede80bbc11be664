/*
 * Request body for a shade search: an embed id, an API key, a list of shade ids and a product URL,
 * each exposed under a snake_case key. A filled instance serializes like
 * {"embed_id":12,"api_key":"k","shade_ids":[1,2],"product_url":"u"}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JalvatraSearchShadeRequestGson {

    /**
     * Has the same key and Integer type as the embed response's embed_id, so a value read there
     * can be set here directly; if left null, Gson omits it by default.
     */
    @Expose
    @SerializedName("embed_id")
    private Integer embedId;

    @Expose
    @SerializedName("api_key")
    private String apiKey;

    /**
     * Stored by reference, because setShadeIds does not copy the list.
     */
    @Expose
    @SerializedName("shade_ids")
    private List<Integer> shadeIds;

    @Expose
    @SerializedName("product_url")
    private String productUrl;

    public String getApiKey() {
        return apiKey;
    }

    public Integer getEmbedId() {
        return embedId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public List<Integer> getShadeIds() {
        return shadeIds;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setEmbedId(Integer embedId) {
        this.embedId = embedId;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setShadeIds(List<Integer> shadeIds) {
        this.shadeIds = shadeIds;
    }
}
