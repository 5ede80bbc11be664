/*
 * Describes a client-side payment option: an int local id, an optional Integer descConfirmed and a
 * terms URL, alongside constants that name payment methods both by int id and by string code. It
 * is Parcelable, and writeToParcel and the Parcel constructor share the order tncUrl, localId,
 * descConfirmed, iconResId.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethod implements Parcelable {

    /**
     * Two id schemes sit side by side here: the int constants fit the localId field, while the
     * string constants are separate codes that this class never stores itself.
     */
    public static final String MOLPAY = "MOLPay";
    public static final int ID_LOCAL_PAYPAL = 2;
    public static final int ID_LOCAL_COD = 3;
    public static final int ID_LOCAL_BANK_TRANSFER = 4;
    public static final int ID_LOCAL_ADYEN = 10;
    public static final int ID_LOCAL_AFTERPAY = 11;

    public static final String ID_REMOTE_APM_MOLPAY = "APM_MOLPAY";
    public static final String ID_REMOTE_ADYEN = "ADYEN";
    public static final String ID_REMOTE_AFTERPAY = "AFTERPAY";
    public static final String ID_REMOTE_PAYPAL = "PAYPAL";
    public static final String ID_REMOTE_COD = "COD";
    public static final String ID_REMOTE_BANK_TRANSFER = "BANK_TRANSFER";
    public static final String ID_REMOTE_GIFT_CARD = "GIFT_CARD";
    public static final String ID_REMOTE_DRAGONPAY_ONLINE_BANKING= "DRAGONPAY_EBANKING";
    public static final String ID_REMOTE_DRAGONPAY_OTC_BANKING = "DRAGONPAY_OTC_BANKING";
    public static final String ID_REMOTE_ATOME = "ATOME";
    public static final String ADYEN = "ADYEN";
    public static final String APPLEPAY = "APPLEPAY";
    public static final String KLARNA = "KLARNA";

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
    private String tncUrl;
    private int localId;
    private Integer descConfirmed;
    private int iconResId;

    /**
     * descConfirmed is boxed so it can be null; iconResId is not set here and stays 0 unless a
     * parcel supplies another value.
     */
    public PaymentMethod(int localId, Integer descConfirmed, String tncUrl) {
        this.localId = localId;
        this.descConfirmed = descConfirmed;
        this.tncUrl = tncUrl;
    }

    public Integer getDescConfirmed() {
        return descConfirmed;
    }

    public int getLocalId() {
        return localId;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public void setDescConfirmed(Integer descConfirmed) {
        this.descConfirmed = descConfirmed;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tncUrl);
        dest.writeInt(localId);

        // writeValue tags the value with its type, so a null descConfirmed is read back as null
        // rather than the 0 that writeInt would force.
        if (descConfirmed == null)
            dest.writeValue(null);
        else
            dest.writeValue(descConfirmed);

        dest.writeInt(iconResId);
    }

    /**
     * Reads in the same order writeToParcel writes; the Integer cast holds because readValue
     * returns the boxed Integer or null written above.
     */
    protected PaymentMethod(Parcel in) {
        tncUrl = in.readString();
        localId = in.readInt();
        descConfirmed = (Integer) in.readValue(Integer.class.getClassLoader());

        iconResId = in.readInt();
    }
}
