/*
 * Represents a discount coupon resource (type discount-coupons): its code, whether it
 * auto-applies, and a related list of MultipleGifts resolved from the JSON:API relationships
 * section. Coupons can be passed between Android components as a Parcel, with the gift list
 * carried as a typed list built through MultipleGifts.CREATOR.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("discount-coupons")
public class DiscountCoupon extends BaseModel implements Parcelable {

    @JsonProperty("code")
    private String code;

    @JsonProperty("auto-apply")
    private boolean autoApply;

    /**
     * Filled from the multiple-gwps relationship, not from the attributes block.
     */
    @Relationship("multiple-gwps")
    private List<MultipleGifts> multipleGifts;

    public boolean isAutoApply() {
        return autoApply;
    }

    public String getCode() {
        return code;
    }

    public List<MultipleGifts> getMultipleGifts() {
        return multipleGifts;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMultipleGifts(List<MultipleGifts> multipleGifts) {
        this.multipleGifts = multipleGifts;
    }

    public DiscountCoupon(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // autoApply travels as one byte, with true written as 1 and false as 0. The reader treats
        // any non-zero byte as true.
        dest.writeByte((byte) (autoApply?1:0));
        dest.writeTypedList(this.multipleGifts);

    }
    protected DiscountCoupon(Parcel in) {
        this.code = in.readString();
        this.autoApply = in.readByte() != 0;
        // Pairs with writeTypedList above. A null list written there comes back as null here, and
        // an empty one comes back as an empty ArrayList.
        this.multipleGifts = in.createTypedArrayList(MultipleGifts.CREATOR);
    }

    public static final Creator<DiscountCoupon> CREATOR = new Creator<DiscountCoupon>() {
        @Override
        public DiscountCoupon createFromParcel(Parcel source) {
            return new DiscountCoupon(source);
        }

        @Override
        public DiscountCoupon[] newArray(int size) {
            return new DiscountCoupon[size];
        }
    };

}
