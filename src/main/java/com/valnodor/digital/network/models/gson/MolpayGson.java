/*
 * Holds the fields of a payment result: order id, status code, amount, checksum, message type,
 * channel and instruction. All are exposed and all are strings. The keys mix styles, snake_case
 * for most and camelCase for "msgType" and "pInstruction", and they must match the payload
 * exactly.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MolpayGson {

    @Expose
    @SerializedName("order_id")
    private String orderId;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    /**
     * The only public field; as a String, the amount passes through as text with no numeric
     * parsing here.
     */
    @Expose
    @SerializedName("amount")
    public String amount;

    /**
     * Kept as an opaque string; no method here computes or compares it.
     */
    @Expose
    @SerializedName("chksum")
    private String chksum;

    @Expose
    @SerializedName("msgType")
    private String msgType;

    @Expose
    @SerializedName("channel_code")
    private String channel;

    @Expose
    @SerializedName("pInstruction")
    private String pInstruction;

    public String getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public String getChksum() {
        return chksum;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * The getter and setter names keep the field's lowercase p: getpInstruction and
     * setpInstruction.
     */
    public String getpInstruction() {
        return pInstruction;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChksum(String chksum) {
        this.chksum = chksum;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setpInstruction(String pInstruction) {
        this.pInstruction = pInstruction;
    }
}
