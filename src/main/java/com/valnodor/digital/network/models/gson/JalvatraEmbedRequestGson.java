/*
 * Request body that pairs an API key with a product URL, written as "api_key" and "product_url".
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;

public class JalvatraEmbedRequestGson {

    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("product_url")
    private String productUrl;

    public String getApiKey() {
        return apiKey;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
