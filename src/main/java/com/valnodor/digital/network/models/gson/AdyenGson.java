/*
 * Carries a brand code and an issuer id that Gson writes as "brand_code" and "issuer_id"; it is
 * nested under "adyen" in the order body.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;

public class AdyenGson {

    @SerializedName("brand_code")
    private String brandCode;

    @SerializedName("issuer_id")
    private String issuerId;

    public String getBrandCode() {
        return brandCode;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }
}
