/*
 * Carries one retail member's record, read by Jackson from a JSON:API "retail-users" resource with
 * unmapped attributes skipped, and makes it Parcelable so it can be handed between screens. The
 * Parcel constructor and writeToParcel move the inherited id followed by card number, email, first
 * name, last name and dob, all as strings, and CREATOR rebuilds the object through that
 * constructor.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A member found in the retail (in-store) records by the membership check; its details prefill
 * the card sign-up form.
 */
@Type("retail-users")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetailUsers extends BaseModel implements Parcelable {

    @JsonProperty("card-number")
    private String cardNumber;

    @JsonProperty("email")
    private String email;

    @JsonProperty("first-name")
    private String firstName;

    @JsonProperty("last-name")
    private String lastName;

    /**
     * Kept as the raw string from the reply; nothing here parses or checks its format.
     */
    @JsonProperty("dob")
    private String dob;

    public RetailUsers() {
    }

    /**
     * Must read in the exact order writeToParcel writes; a null field stays null because
     * writeString and readString carry the null through.
     */
    protected RetailUsers(Parcel in) {
        id = in.readString();
        cardNumber = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dob = in.readString();
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDob() {
        return dob;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cardNumber);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dob);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetailUsers> CREATOR = new Creator<RetailUsers>() {
        @Override
        public RetailUsers createFromParcel(Parcel in) {
            return new RetailUsers(in);
        }

        @Override
        public RetailUsers[] newArray(int size) {
            return new RetailUsers[size];
        }
    };
}
