/*
 * Holds a nonce, device data and a save-card flag, nested under "paypal" in the order body.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;

public class PayPalGson {

    private String nonce;

    @SerializedName("device_data")
    private String deviceData;

    /**
     * A String, so the flag is sent as a JSON string under the same save_card key the card payment
     * body uses.
     */
    @SerializedName("save_card")
    private String shouldSaveCard;

    public String getDeviceData() {
        return deviceData;
    }

    public String getNonce() {
        return nonce;
    }

    public String getShouldSaveCard() {
        return shouldSaveCard;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setShouldSaveCard(String shouldSaveCard) {
        this.shouldSaveCard = shouldSaveCard;
    }
}
