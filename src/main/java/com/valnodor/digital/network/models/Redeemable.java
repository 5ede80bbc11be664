/*
 * A JSON:API resource of type "brinevik" that extends Reward with point prices, discount,
 * description, eligibility and terms text, tier and teaser flags, a product variant and
 * tier-exclusive label relationships. Jackson fills the attributes from their hyphenated keys and
 * skips unknown keys, while the JSON:API converter fills the two @Relationship fields. For passing
 * between Android components it writes its own fields plus the inherited unstackable flag and id
 * into a Parcel in one fixed order. The Parcel constructor reads them back in exactly that order,
 * so the write and read sequences must always be changed together.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("brinevik")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Redeemable extends Reward {

    @JsonProperty("point-value")
    private int pointValue;
    @JsonProperty("original-point-value")
    private int originalPointValue;
    @JsonProperty("discount-label")
    private String discountLabel;
    @Relationship("variant")
    private ProductVariant variant;
    /**
     * Has no annotation, so Jackson binds it through its getter and setter under the plain key
     * description.
     */
    private String description;
    @JsonProperty("is-redeemable-by-tier")
    private boolean isRedeemableByTier;
    @JsonProperty("tnc")
    private String tnc;
    @Relationship("tier-exclusive-labels")
    private List<TierExclusiveLabel> tierExclusiveLabels;
    @JsonProperty("base-eligibility-error-message")
    private String eligibilityErrorMessage;
    @JsonProperty("is-teaser")
    private boolean isTeaser;
    @JsonProperty("editors-note")
    private String editorsNote;

    public String getDescription() {
        return description;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public String getEditorsNote() {
        return editorsNote;
    }

    public String getEligibilityErrorMessage() {
        return eligibilityErrorMessage;
    }

    public int getOriginalPointValue() {
        return originalPointValue;
    }

    public int getPointValue() {
        return pointValue;
    }

    public List<TierExclusiveLabel> getTierExclusiveLabels() {
        return tierExclusiveLabels;
    }

    public String getTnc() {
        return tnc;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public boolean isRedeemableByTier() {
        return isRedeemableByTier;
    }

    public boolean isTeaser() {
        return isTeaser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public void setEditorsNote(String editorsNote) {
        this.editorsNote = editorsNote;
    }

    public void setEligibilityErrorMessage(String eligibilityErrorMessage) {
        this.eligibilityErrorMessage = eligibilityErrorMessage;
    }

    public void setOriginalPointValue(int originalPointValue) {
        this.originalPointValue = originalPointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public void setRedeemableByTier(boolean redeemableByTier) {
        isRedeemableByTier = redeemableByTier;
    }

    public void setTeaser(boolean teaser) {
        isTeaser = teaser;
    }

    public void setTierExclusiveLabels(List<TierExclusiveLabel> tierExclusiveLabels) {
        this.tierExclusiveLabels = tierExclusiveLabels;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: variant, labels, point value, original point value,
        // discount label, description, unstackable, id, tier flag, eligibility message, teaser
        // flag, editor's note, terms. The Parcel constructor must read this same sequence.
        dest.writeParcelable(this.variant, flags);
        dest.writeList(this.tierExclusiveLabels);
        dest.writeInt(this.pointValue);
        dest.writeInt(this.originalPointValue);
        dest.writeString(this.discountLabel);
        dest.writeString(this.description);
        // Writes the inherited Reward fields directly in mid-sequence instead of calling
        // super.writeToParcel, so Reward's own flag-then-id layout is not a prefix of this one.
        // Booleans go out as byte 1 or 0 and are read back as true for any non-zero byte.
        dest.writeByte(this.unstackable ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeByte(this.isRedeemableByTier ? (byte) 1 : (byte) 0);
        dest.writeString(this.eligibilityErrorMessage);
        dest.writeByte(this.isTeaser ? (byte) 1 : (byte) 0);
        dest.writeString(this.editorsNote);
        dest.writeString(this.tnc);
    }

    public Redeemable() {
        super();
    }

    /**
     * Implicitly runs Reward's no-argument constructor, then restores the inherited unstackable
     * and id itself at the positions writeToParcel used.
     */
    protected Redeemable(Parcel in) {
        this.variant = in.readParcelable(ProductVariant.class.getClassLoader());
        // writeList stores each element together with its type, so the labels are rebuilt into a
        // fresh ArrayList using TierExclusiveLabel's class loader.
        List<TierExclusiveLabel> labels = new ArrayList<>();
        in.readList(labels, TierExclusiveLabel.class.getClassLoader());
        this.tierExclusiveLabels = labels;
        this.pointValue = in.readInt();
        this.originalPointValue = in.readInt();
        this.discountLabel = in.readString();
        this.description = in.readString();
        this.unstackable = in.readByte() != 0;
        this.id = in.readString();
        this.isRedeemableByTier = in.readByte() != 0;
        this.eligibilityErrorMessage = in.readString();
        this.isTeaser = in.readByte() != 0;
        this.editorsNote = in.readString();
        this.tnc = in.readString();
    }

    /**
     * Declared again here so that unparcelling through Redeemable.CREATOR yields a Redeemable with
     * every field, not a plain Reward.
     */
    public static final Creator<Redeemable> CREATOR = new Creator<Redeemable>() {
        @Override
        public Redeemable createFromParcel(Parcel source) {
            return new Redeemable(source);
        }

        @Override
        public Redeemable[] newArray(int size) {
            return new Redeemable[size];
        }
    };
}
