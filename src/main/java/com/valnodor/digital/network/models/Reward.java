/*
 * Base Parcelable model for rewards, holding an unstackable flag next to the id inherited from
 * BaseModel. Its Parcel layout is the flag as a byte (1 or 0) followed by the id string, and the
 * Parcel constructor reads them in that order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Reward extends BaseModel implements Parcelable {

    /**
     * Package-private so that subclasses in this package, such as Redeemable, can write and read
     * it directly in their own Parcel code.
     */
    boolean unstackable;

    public boolean isUnstackable() {
        return unstackable;
    }

    public void setUnstackable(boolean unstackable) {
        this.unstackable = unstackable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.unstackable ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
    }

    public Reward() {
        super();
    }

    protected Reward(Parcel in) {
        this.unstackable = in.readByte() != 0;
        this.id = in.readString();
    }

    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
