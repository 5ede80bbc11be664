/*
 * Reads a shade search result: an id, a product name and a recommended shade.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JalvatraSearchShadeResponseGson {

    /**
     * An Integer, so a missing id reads as null rather than 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The key is camelCase "productName", unlike the snake_case keys around it; Gson matches keys
     * case-sensitively, so a "product_name" key would leave this null.
     */
    @Expose
    @SerializedName("productName")
    private String productName;

    @Expose
    @SerializedName("recommended_shade")
    private String recommendedShade;

    public Integer getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getRecommendedShade() {
        return recommendedShade;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecommendedShade(String recommendedShade) {
        this.recommendedShade = recommendedShade;
    }
}
