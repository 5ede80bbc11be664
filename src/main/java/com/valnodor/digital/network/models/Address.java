/*
 * Keeps eleven fields plus the inherited id and moves them through a Parcel so an address can
 * travel between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in one fixed sequence, and CREATOR is how Android reaches that constructor. The nested
 * station address rides along as its own Parcelable, and the getters and setters do no checks, so
 * any field may be null.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A postal address as orders, cards and contact addresses carry it: read from the API's dashed
 * keys, sent in request bodies with underscored ones.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address extends BaseModel implements Parcelable {

    @JsonProperty("first-name")
    @SerializedName("first_name")
    private String firstName;

    @JsonProperty("last-name")
    @SerializedName("last_name")
    private String lastName;

    @JsonProperty("mobile-phone")
    @SerializedName("mobile_phone")
    private String mobileNo;

    @JsonProperty("home-phone")
    @SerializedName("home_phone")
    private String homePhone;

    /**
     * Keys with no dash, such as address1 or city, are the same for both libraries.
     */
    @JsonProperty("address1")
    @SerializedName("address1")
    private String addressLine1;

    @JsonProperty("address2")
    @SerializedName("address2")
    private String addressLine2;

    @JsonProperty("city")
    @SerializedName("city")
    private String city;

    @JsonProperty("state")
    @SerializedName("state")
    private String state;

    @JsonProperty("postal-code")
    @SerializedName("postal_code")
    private String postalCode;

    @JsonProperty("country")
    @SerializedName("country")
    private String country;

    /**
     * Null when the response has no such object; writeParcelable and readParcelable carry that
     * null through a parcel.
     */
    @JsonProperty("self-collect-station-address")
    @SerializedName("self_collect_station_address")
    private AlraRaAddress alraRaAddress;

    /**
     * No-argument constructor for Jackson, which sets the fields after building the object.
     */
    public Address() {
    }

    /**
     * Reads id, then the ten strings, then the station address, exactly as writeToParcel writes
     * them; moving one read shifts every later value into the wrong field.
     */
    protected Address(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobileNo = in.readString();
        homePhone = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        country = in.readString();
        // Passing the nested class's loader lets readParcelable find AlraRaAddress's CREATOR.
        alraRaAddress = in.readParcelable(AlraRaAddress.class.getClassLoader());
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public AlraRaAddress getAlraRaAddress() {
        return alraRaAddress;
    }

    public void setAlraRaAddress(AlraRaAddress alraRaAddress) {
        this.alraRaAddress = alraRaAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited id goes first to match the constructor's first read.
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobileNo);
        dest.writeString(homePhone);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(country);
        // Passes the same flags on, so the nested object is written under the same conditions as
        // this one.
        dest.writeParcelable(alraRaAddress, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptor is among the contents.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling; newArray makes the typed array
     * used for parcelled arrays of addresses.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
