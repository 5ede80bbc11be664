/*
 * Holds a customer profile parsed from a JSON:API "crm-users" resource. It adds two derived views:
 * the birthday split into year, month and day numbers, and a display name joined from the first
 * and last names. Only some of its fields travel through a Parcel, written and read in one fixed
 * order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import kotlin.Triple;

import logging.Logger;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("crm-users")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmUser extends BaseModel implements Parcelable {

    @JsonProperty("email")
    private String email;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("card-num")
    private String cardNum;

    @JsonProperty("first-name")
    private String firstName;

    @JsonProperty("last-name")
    private String lastName;

    /**
     * Stored as the raw birthday string; getDob and setDob use this field despite their different
     * name, and getDobYmd parses it.
     */
    @JsonProperty("birthday")
    private String birthday;

    @JsonProperty("country-id")
    private String countryId;

    public CrmUser() {
    }

    /**
     * Returns null only for a null or empty string. A value is split only when it is exactly 10
     * characters with three dash-separated parts, so "1985-07-23" gives (1985, 7, 23) in year,
     * month, day order. Any other shape, such as "1985-7-3", and any non-numeric part, such as
     * "abcd-ef-gh", gives (1900, 1, 1).
     */
    public static Triple<Integer, Integer, Integer> parseDob(String dob) {
        if (TextUtils.isEmpty(dob)) {
            return null;
        }
        String[] parts = dob.split("-");
        if (dob.length() == 10 && parts.length == 3) {
            try {
                return new Triple<>(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]));
            } catch (NumberFormatException e) {
                // The parse error is logged and control falls through to the default date below
                // instead of throwing.
                Logger.e(e, "");
            }
        }
        // Malformed dates fall back to 1900-01-01
        return new Triple<>(1900, 1, 1);
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDob() {
        return birthday;
    }

    /**
     * Parses on every call, so a later setDob is reflected right away.
     */
    public Triple<Integer, Integer, Integer> getDobYmd() {
        return parseDob(birthday);
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins the names with one space only when both are present: first "Ann" and last "Lee" give
     * "Ann Lee", only "Lee" gives "Lee", and when both are empty or null the result is "".
     */
    public String getFullName() {
        String fullName = "";
        if (!TextUtils.isEmpty(firstName)) {
            fullName = fullName + firstName;
        }
        if (TextUtils.isEmpty(lastName)) {
            return fullName;
        }
        if (fullName.length() > 0) {
            return fullName + " " + lastName;
        }
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDob(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Five strings are written in this order and read back in the same order by the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(cardNum);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(birthday);
        parcel.writeString(countryId);
    }

    protected CrmUser(Parcel parcel) {
        cardNum = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        birthday = parcel.readString();
        countryId = parcel.readString();
    }

    /**
     * Android uses this CREATOR to rebuild a CrmUser from a Parcel.
     */
    public static final Creator<CrmUser> CREATOR = new Creator<CrmUser>() {
        @Override
        public CrmUser createFromParcel(Parcel source) {
            return new CrmUser(source);
        }

        @Override
        public CrmUser[] newArray(int size) {
            return new CrmUser[size];
        }
    };
}
