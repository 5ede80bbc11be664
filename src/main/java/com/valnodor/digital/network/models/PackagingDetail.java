/*
 * Holds a message with sender and recipient names as a Parcelable. It carries no JSON:API @Type
 * and does not extend BaseModel, so it has no id and Jackson binds it as a plain object. It also
 * has no ignoreUnknown setting, so extra keys follow the mapper's own configuration.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PackagingDetail implements Parcelable {

    private String message;

    /**
     * sender and recipient are bound from the "sender-name" and "recipient-name" keys.
     */
    @JsonProperty("sender-name")
    private String sender;

    @JsonProperty("recipient-name")
    private String recipient;

    public PackagingDetail() {
    }

    public String getMessage() {
        return message;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getSender() {
        return sender;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes message, sender and recipient in this order, which the constructor below must
        // follow.
        dest.writeString(this.message);
        dest.writeString(this.sender);
        dest.writeString(this.recipient);
    }

    /**
     * Reads the three strings in the same order they were written; a null string reads back as
     * null.
     */
    protected PackagingDetail(Parcel in) {
        this.message = in.readString();
        this.sender = in.readString();
        this.recipient = in.readString();
    }

    public static final Parcelable.Creator<PackagingDetail> CREATOR = new Parcelable.Creator<PackagingDetail>() {
        @Override
        public PackagingDetail createFromParcel(Parcel source) {
            return new PackagingDetail(source);
        }

        @Override
        public PackagingDetail[] newArray(int size) {
            return new PackagingDetail[size];
        }
    };
}
