/*
 * Models a "users" JSON:API resource: loyalty points (integer, decimal and formatted), tier and
 * spend figures, personal and contact details, consent flags, a linked Session and a nested
 * TierInfo, filled by Jackson from hyphenated JSON keys and passed between Android components as a
 * Parcelable. Beyond plain accessors it offers two derived reads: parseDobYmd and getDobYmd turn
 * the "dob" string into a year-month-day Triple, and getBeautyPass maps the "loyalty-tier" string
 * to a BeautyPass value by comparing it with localized tier names from a Context. writeToParcel
 * and the protected parcel constructor share one fixed field order, using presence bytes before
 * nullable numbers and three-state bytes for nullable Booleans, so the two must be edited
 * together.
 */
package com.valnodor.digital.network.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.valnodor.digital.network.models.beautypass.BeautyPass;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;
import app.common.CountryNames;
import kotlin.Triple;
import logging.Logger;
import app.resources3.StringResources;

@Type("users")
@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends BaseModel implements Parcelable {

    /**
     * The decimal and formatted point fields sit beside the integer points and lineItemPoints
     * fields. Each is mapped from its own JSON key, and nothing here derives one from another.
     */
    @JsonProperty("points-in-decimal")
    private Float pointsInDecimal;

    @JsonProperty("points-formatted")
    private String pointsFormatted;

    @JsonProperty("line-items-points-in-decimal")
    private Float lineItemPointsInDecimal;

    @JsonProperty("line-items-points-formatted")
    private String lineItemPointsFormatted;

    public Float getPointsInDecimal() {
        return pointsInDecimal;
    }

    public String getPointsFormatted() {
        return pointsFormatted;
    }

    public Float getLineItemPointsInDecimal() {
        return lineItemPointsInDecimal;
    }

    public String getLineItemPointsFormatted() {
        return lineItemPointsFormatted;
    }

    public void setPointsInDecimal(Float pointsInDecimal) {
        this.pointsInDecimal = pointsInDecimal;
    }

    public void setPointsFormatted(String pointsFormatted) {
        this.pointsFormatted = pointsFormatted;
    }

    public void setLineItemPointsInDecimal(Float lineItemPointsInDecimal) {
        this.lineItemPointsInDecimal = lineItemPointsInDecimal;
    }

    public void setLineItemPointsFormatted(String lineItemPointsFormatted) {
        this.lineItemPointsFormatted = lineItemPointsFormatted;
    }

    /**
     * These are primitive booleans, so a missing JSON key leaves them false, and the parcel stores
     * each as a single 0/1 byte with no null state.
     */
    @JsonProperty("user-exists-online")
    boolean isExistingOnline;
    @JsonProperty("user-exists-in-crm")
    boolean isExistingInCrm;

    public boolean isExistingOnline() {
        return isExistingOnline;
    }

    public void setExistingOnline(boolean existingOnline) {
        isExistingOnline = existingOnline;
    }

    public boolean isExistingInCrm() {
        return isExistingInCrm;
    }

    public void setExistingInCrm(boolean existingInCrm) {
        isExistingInCrm = existingInCrm;
    }

    /**
     * Filled from the JSON:API "session" relationship rather than from an attribute. It is the
     * first value written to the parcel.
     */
    @Relationship("session")
    private Session session;

    @JsonProperty("card-number")
    private String cardNumber;

    @JsonProperty("email")
    private String email;

    @JsonProperty("points")
    private Integer points;

    @JsonProperty("line-items-points")
    private Integer lineItemPoints;

    @JsonProperty("first-name")
    private String firstName;

    @JsonProperty("last-name")
    private String lastName;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("mobile-phone")
    private String mobilePhone;

    @JsonProperty("country-calling-code")
    private String countryCallingCode;

    @JsonProperty("crm-id")
    private String crmId;

    /**
     * Two birth dates are kept: dob from "dob" and dob2 from "date-of-birth". Only dob feeds
     * getDobYmd.
     */
    @JsonProperty("dob")
    private String dob;

    @JsonProperty("email-opt-in")
    private Boolean emailOptIn;

    @JsonProperty("date-of-birth")
    private String dob2;

    /**
     * Holds the tier name as the server sends it; getBeautyPass matches it against localized tier
     * names.
     */
    @JsonProperty("loyalty-tier")
    private String tier2;

    @JsonProperty("tier-expiry-date")
    private String tierExpiryDate;

    @JsonProperty("points-expiry-date")
    private String pointsExpiryDate;

    @JsonProperty("amount-spent")
    private String amountSpent;

    @JsonProperty("current-tier-amount")
    private String currentTierAmount;

    @JsonProperty("amount-to-retain")
    private String amountToRetain;

    @JsonProperty("amount-to-next-tier")
    private Integer amountToNextTier;

    /**
     * Mapped under Gson's underscore key as well as Jackson's hyphenated one, so either parser
     * fills it.
     */
    @SerializedName("accepted_latest_privacy_policy")
    @JsonProperty("accepted-latest-privacy-policy")
    private Boolean hasAgreedPrivacy;

    /**
     * A String, unlike the Boolean above; it is parcelled with writeString and round-trips as
     * text.
     */
    @SerializedName("terms_and_conditions")
    @JsonProperty("terms-and-conditions")
    private String hasAgreedTnC;

    @JsonProperty("next-loyalty-tier")
    private String nextLoyaltyTier;

    /**
     * A primitive float, so it defaults to 0 when the key is absent and is parcelled without a
     * presence byte. The getter boxes it and the Float setter unboxes it, so passing null to the
     * setter throws NullPointerException.
     */
    @JsonProperty("progress-to-next-tier")
    private float progressToNextTier;

    @JsonProperty("tier-info")
    private TierInfo tierInfo;

    public User() {
    }

    /**
     * Joins the two strings by delegating to CountryNames.joinWithSpace.
     */
    public static String combineStrings(String firstString, String secondString) {
        return CountryNames.joinWithSpace(firstString, secondString);
    }

    /**
     * Splits on "-" and accepts only a 10-character string with exactly three parts. For example,
     * "1990-05-17" gives (1990, 5, 17), because Integer.valueOf drops the leading zero. Month and
     * day are not range-checked, so "2000-13-40" gives (2000, 13, 40). A non-empty string that
     * fails the shape check, like "1990-5-17" (9 characters), or has a non-numeric part, like
     * "abcd-ef-gh", yields the fallback (1900, 1, 1). Null or empty input yields null.
     */
    public static Triple<Integer, Integer, Integer> parseDobYmd(String dobStr) {
        if (!TextUtils.isEmpty(dobStr)) {
            final String dobComponents[] = dobStr.split("-");
            try {
                if (dobStr.length() == 10 && dobComponents.length == 3) {
                    return new Triple<>(Integer.valueOf(dobComponents[0]), Integer.valueOf(dobComponents[1]), Integer.valueOf(dobComponents[2]));
                }
            } catch (NumberFormatException ex) {
                // Logs the parse error with an empty message, then falls through to the fallback
                // triple.
                Logger.e(ex, "");
            }
            return new Triple<>(1900, 1, 1);
        }
        return null;
    }

    /**
     * A null or empty tier2 returns PINK without reading the context. Otherwise tier2 is compared
     * case-insensitively with the localized pink, black and gold tier strings, in that order, and
     * any other value returns WHITE. For example, "gold" matches when the gold string is "Gold".
     */
    public BeautyPass getBeautyPass(Context context) {
        if (TextUtils.isEmpty(this.tier2) || this.tier2.equalsIgnoreCase(context.getString(StringResources.text_pink_tier)))
            return BeautyPass.PINK;
        if (this.tier2.equalsIgnoreCase(context.getString(StringResources.text_black_tier)))
            return BeautyPass.BLACK;
        if (this.tier2.equalsIgnoreCase(context.getString(StringResources.text_gold_tier)))
            return BeautyPass.GOLDEN;
        return BeautyPass.WHITE;
    }

    public String getAmountSpent() {
        return amountSpent;
    }

    public Integer getAmountToNextTier() {
        return amountToNextTier;
    }

    public String getAmountToRetain() {
        return amountToRetain;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getCurrentTierAmount() {
        return currentTierAmount;
    }

    public String getDob() {
        return dob;
    }

    public String getDob2() {
        return dob2;
    }

    /**
     * Reads only dob, never dob2. It returns null when dob is empty and (1900, 1, 1) when dob is
     * malformed.
     */
    public Triple<Integer, Integer, Integer> getDobYmd() {
        return parseDobYmd(this.dob);
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEmailOptIn() {
        return emailOptIn;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Boolean getHasAgreedPrivacy() {
        return hasAgreedPrivacy;
    }

    public String getHasAgreedTnC() {
        return hasAgreedTnC;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getLineItemPoints() {
        return lineItemPoints;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNextLoyaltyTier() {
        return nextLoyaltyTier;
    }

    public Integer getPoints() {
        return points;
    }

    public String getPointsExpiryDate() {
        return pointsExpiryDate;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Float getProgressToNextTier() {
        return progressToNextTier;
    }

    public Session getSession() {
        return session;
    }

    public String getTier2() {
        return tier2;
    }

    public String getTierExpiryDate() {
        return tierExpiryDate;
    }

    public void setAmountSpent(String amountSpent) {
        this.amountSpent = amountSpent;
    }

    public void setAmountToNextTier(Integer amountToNextTier) {
        this.amountToNextTier = amountToNextTier;
    }

    public void setAmountToRetain(String amountToRetain) {
        this.amountToRetain = amountToRetain;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setCurrentTierAmount(String currentTierAmount) {
        this.currentTierAmount = currentTierAmount;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDob2(String dob2) {
        this.dob2 = dob2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailOptIn(Boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasAgreedPrivacy(Boolean hasAgreedPrivacy) {
        this.hasAgreedPrivacy = hasAgreedPrivacy;
    }

    public void setHasAgreedTnC(String hasAgreedTnC) {
        this.hasAgreedTnC = hasAgreedTnC;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLineItemPoints(Integer lineItemPoints) {
        this.lineItemPoints = lineItemPoints;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNextLoyaltyTier(String nextLoyaltyTier) {
        this.nextLoyaltyTier = nextLoyaltyTier;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setPointsExpiryDate(String pointsExpiryDate) {
        this.pointsExpiryDate = pointsExpiryDate;
    }

    public void setProgressToNextTier(Float progressToNextTier) {
        this.progressToNextTier = progressToNextTier;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setTier2(String tier2) {
        this.tier2 = tier2;
    }

    public void setTierExpiryDate(String tierExpiryDate) {
        this.tierExpiryDate = tierExpiryDate;
    }

    /**
     * This overload takes a primitive and autoboxes it, so it can only store true or false; the
     * Boolean overload also accepts null.
     */
    public void setEmailOptIn(boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public TierInfo getTierInfo() {
        return tierInfo;
    }

    public void setTierInfo(TierInfo tierInfo) {
        this.tierInfo = tierInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field sequence is the parcel format, and the parcel constructor reads exactly these
        // values in this order. A new field has to be written and read at the same position on
        // both sides.
        dest.writeParcelable(this.session, flags);
        dest.writeString(this.cardNumber);
        dest.writeString(this.email);
        // For a nullable Integer, a 0 byte marks null; otherwise a 1 byte is followed by the int
        // value, so null and 0 stay distinct.
        if (this.points == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.points);
        }
        if (this.lineItemPoints == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lineItemPoints);
        }
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.gender);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.countryCallingCode);
        dest.writeString(this.crmId);
        dest.writeString(this.dob);
        // Three-state encoding for a nullable Boolean: 0 for null, 1 for true, 2 for false. The
        // reader turns any non-zero byte other than 1 into false.
        dest.writeByte((byte) (this.emailOptIn == null ? 0 : this.emailOptIn ? 1 : 2));
        dest.writeString(this.dob2);
        dest.writeString(this.tier2);
        dest.writeString(this.tierExpiryDate);
        dest.writeString(this.pointsExpiryDate);
        dest.writeString(this.amountSpent);
        dest.writeString(this.currentTierAmount);
        dest.writeString(this.amountToRetain);
        if (this.amountToNextTier == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.amountToNextTier);
        }
        dest.writeByte((byte) (this.hasAgreedPrivacy == null ? 0 : this.hasAgreedPrivacy ? 1 : 2));
        dest.writeString(this.hasAgreedTnC);
        dest.writeString(this.nextLoyaltyTier);
        dest.writeFloat(this.progressToNextTier);
        // Writes the TierInfo's class name and its own writeToParcel output, or a null marker when
        // tierInfo is null. The reader needs TierInfo's class loader to resolve the class name.
        dest.writeParcelable(this.tierInfo, flags);
        // Each boolean is folded to 0 or 1, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isExistingOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExistingInCrm ? (byte) 1 : (byte) 0);

        // The nullable floats use the same presence-byte scheme as the nullable Integers, here
        // followed by writeFloat.
        if (pointsInDecimal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.pointsInDecimal);
        }

        dest.writeString(this.pointsFormatted);

        if (lineItemPointsInDecimal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.lineItemPointsInDecimal);
        }

        dest.writeString(this.lineItemPointsFormatted);
    }

    /**
     * Must consume values in exactly the order writeToParcel produced them; reading one value too
     * many or too few shifts every later field.
     */
    protected User(Parcel in) {
        // Passing Session's class loader lets the parcel resolve the class name that
        // writeParcelable recorded.
        this.session = in.readParcelable(Session.class.getClassLoader());
        this.cardNumber = in.readString();
        this.email = in.readString();
        if (in.readByte() == 0) {
            this.points = null;
        } else {
            this.points = in.readInt();
        }
        if (in.readByte() == 0) {
            this.lineItemPoints = null;
        } else {
            this.lineItemPoints = in.readInt();
        }
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.gender = in.readString();
        this.mobilePhone = in.readString();
        this.countryCallingCode = in.readString();
        this.crmId = in.readString();
        this.dob = in.readString();
        byte tmpEmailOptIn = in.readByte();
        // 0 restores null, 1 gives true and 2 gives false, matching the writer's encoding.
        this.emailOptIn = tmpEmailOptIn == 0 ? null : tmpEmailOptIn == 1;
        this.dob2 = in.readString();
        this.tier2 = in.readString();
        this.tierExpiryDate = in.readString();
        this.pointsExpiryDate = in.readString();
        this.amountSpent = in.readString();
        this.currentTierAmount = in.readString();
        this.amountToRetain = in.readString();
        if (in.readByte() == 0) {
            this.amountToNextTier = null;
        } else {
            this.amountToNextTier = in.readInt();
        }
        byte tmpHasAgreedPrivacy = in.readByte();
        this.hasAgreedPrivacy = tmpHasAgreedPrivacy == 0 ? null : tmpHasAgreedPrivacy == 1;
        this.hasAgreedTnC = in.readString();
        this.nextLoyaltyTier = in.readString();
        this.progressToNextTier = in.readFloat();
        // Null when the writer recorded a null tierInfo.
        this.tierInfo = in.readParcelable(TierInfo.class.getClassLoader());
        this.isExistingOnline = in.readByte() != 0;
        this.isExistingInCrm = in.readByte() != 0;

        // The presence byte comes first: 0 leaves pointsInDecimal null, and otherwise a float
        // follows.
        if (in.readByte() == 0) {
            this.pointsInDecimal = null;
        } else {
            this.pointsInDecimal = in.readFloat();
        }
        this.pointsFormatted = in.readString();

        if (in.readByte() == 0) {
            this.lineItemPointsInDecimal = null;
        } else {
            this.lineItemPointsInDecimal = in.readFloat();
        }
        this.lineItemPointsFormatted = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
