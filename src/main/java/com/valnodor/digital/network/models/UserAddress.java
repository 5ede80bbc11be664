/*
 * Stores a user's saved address as a Realm object, filled from JSON:API "user_addresses" resources
 * through the Jackson field names below, and turns addresses into per-country lists of display
 * lines. getCheckoutAddressLines builds the lines from an Address, plus an optional AlraRaAddress,
 * for checkout. getDisplayAddressLines builds them from a UserAddress for the saved-address list.
 * Both resolve a country key through SessionPrefs, choose a branch for that key, and prepend a
 * dial code to the phone number unless the number already contains it. Every public getter and
 * setter reads or writes through a matching realmGet$/realmSet$ accessor rather than the field
 * itself.
 */
package com.valnodor.digital.network.models;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.resources3.StringResources;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.SessionPrefs;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * UserAddress: UserAddress entity POJO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "user_addresses")
public class UserAddress
        extends RealmObject
        implements Serializable {

  @Id
  private String id;

  @JsonProperty("user_id")
  private long userId;

  @JsonProperty("ext_ref_id")
  private long extRefId;

  /**
   * A value above zero sends getDisplayAddressLines into its station layouts, both in the "th"
   * branch and in the default branch.
   */
  @JsonProperty("self_collection_station_id")
  private int selfCollectionStationId;

  private String type;
  private String tenant;
  @JsonProperty("first_name")
  private String firstName;
  @JsonProperty("last_name")
  private String lastName;
  @JsonProperty("address_1")
  private String address1;
  @JsonProperty("address_2")
  private String address2;
  @JsonProperty("address_3")
  private String address3;
  private String city;
  private String state;
  @JsonProperty("postal_code")
  private String postalCode;
  private String country;
  @JsonProperty("home_phone")
  private String homePhone;
  @JsonProperty("mobile_phone")
  private String mobilePhone;
  private String email;
  private String title;
  @JsonProperty("shipping_instruction")
  private String shippingInstruction;
  /**
   * Filled from the JSON key "bts_station_name" despite the field name. In the "th" branch of
   * getDisplayAddressLines, a non-null value on its own is enough to pick the station layout.
   */
  @JsonProperty("bts_station_name")
  private String selfCollectionStationName;
  @JsonProperty("created_at")
  private String createdAt;
  @JsonProperty("updated_at")
  private String updatedAt;
  @JsonProperty("last_used_at")
  private String lastUsedAt;

  /**
   * Helper to return addressLine for checkout display
   *
   * @param context - used to resolve the operation hours text
   * @param address - address values
   * @param countryName - passed on to resolve the country code
   * @return address lines list
   */
  public static List<String> getCheckoutAddressLines(Context context, Address address, String countryName){
    List<String> addressLines = new ArrayList<>();

    // Name
    addressLines.add(User.combineStrings(address.getFirstName(), address.getLastName()));

    // Mobile phone
    String mobileNo = address.getMobileNo() != null ? address.getMobileNo() :
            address.getHomePhone() != null ? address.getHomePhone() : "";

    // The postal line defaults to "<country> <postal>", so country "XX" and postal "12345" give
    // "XX 12345". With no postal code it is the country alone. Some branches below replace or
    // clear it.
    String postalCode = address.getPostalCode() != null ? address.getPostalCode() : "";


    String postalString = !TextUtils.isEmpty(postalCode)
            ? String.format("%s %s", address.getCountry(), postalCode) : address.getCountry();;

    // The resolved key is lowercased with Locale.US before matching, so it must not be null. Any
    // key that is not listed falls to the default branch.
    String country = SessionPrefs.resolveCountryCode(address.getCountry(), countryName);
    String state = "";

    String dialCode = null;
    String address1;

    switch (country.toLowerCase(Locale.US)){
      case "hk":
        dialCode = "+852";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        state = String.format(Locale.US,"%s, %s", address.getAddressLine2(), address.getCity());
        postalString = "";
        break;
      case "th":
        dialCode = "+66";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        // TH with a state shows "city, state" and keeps the postal line. Without a state, the
        // session country name takes the state's place and the postal line is cleared.
        if (!TextUtils.isEmpty(address.getState()))
          state = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
        else {
          state =String.format(Locale.US,"%s, %s", address.getCity(),
                  SessionPrefs.getCountryName());
          postalString= "";
        }
        break;
      case "kr":
        dialCode = "+82";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        state = address.getAddressLine2() != null ? address.getAddressLine2() : "";
        break;
      case "ph":
        // The trailing space separates the code from the number in the output. The contains check
        // below trims it, so a number that already holds "+63" still matches.
        dialCode = "+63 ";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        state = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
        break;
      case "id":
        dialCode = "+62";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        state =String.format(Locale.US,"%s, %s, %s",address.getAddressLine2(),
                address.getCity(), address.getState());
        break;
      case "au":
        dialCode = "+61";
        address1 = address.getAddressLine1()!= null? address.getAddressLine1() : "";

        if (address.getCity() != null && address.getState() != null){
          if (address1.toLowerCase(Locale.US).contains(address.getCity().toLowerCase(Locale.US)) ||
                  address1.toLowerCase(Locale.US).contains(address.getState().toLowerCase(Locale.US))){
            if (!address1.toLowerCase(Locale.US).contains(address.getCity().toLowerCase(Locale.US)))
              state = address.getCity() != null ? address.getCity() : "";
            else if (!address1.toLowerCase(Locale.US).contains(address.getState().toLowerCase(Locale.US)))
              if (address.getState() != null)
                state = address.getState();
          } else {
            state = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
          }

        }
        break;
      case "my":
        dialCode = "+60";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        // MY drops the city and shows only the state when the city is null, empty, "-" or "not
        // applicable", in any case.
        state = !TextUtils.isEmpty(address.getCity()) &&
                !address.getCity().equalsIgnoreCase("-") &&
                !address.getCity().equalsIgnoreCase("not applicable")
                ? String.format(Locale.US,"%s, %s", address.getCity(), address.getState())
                : String.format(Locale.US,"%s", address.getState());
        break;
      case "nz":
        dialCode = "+64";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        // NZ shows the city alone when the state is null, "-" or "not applicable"; otherwise it
        // shows "city, state".
        state = address.getState() != null &&
                !address.getState().equalsIgnoreCase("-") &&
                !address.getState().equalsIgnoreCase("not applicable")
                ? String.format(Locale.US,"%s, %s", address.getCity(), address.getState())
                : address.getCity();
        break;
      default:
        dialCode = "+65";
        address1 = address.getAddressLine1() != null ? address.getAddressLine1() : "";
        state = address.getAddressLine2() != null ? address.getAddressLine2() : "";
        break;
    }

    String finalMobileNo = mobileNo;
    // The phone number is kept as is when it is empty or already contains the trimmed dial code;
    // otherwise the code is prepended, so "812345678" with "+66" becomes "+66812345678". The
    // contains test matches anywhere in the number, not only at its start.
    addressLines.add(mobileNo.contains(dialCode.trim()) || TextUtils.isEmpty(mobileNo) ? mobileNo :
            dialCode  + finalMobileNo);

    AlraRaAddress alraRaAddress = address.getAlraRaAddress();

    if (alraRaAddress != null && alraRaAddress.getName() != null
            && !address1.equalsIgnoreCase(alraRaAddress.getName()))
      addressLines.add(alraRaAddress.getName());

    addressLines.add(address1);
    addressLines.add(state);
    // The postal line sits at index 5 when no AlraRaAddress name is added and shifts to index 6
    // when one is.
    addressLines.add("");
    addressLines.add(postalString);

    if (alraRaAddress != null){
      // Hours are formatted into the checkout_operation_hours string. getOpeningHours is
      // preferred, and getOperationHours is used whenever it is null.
      if (alraRaAddress.getOpeningHours() != null)
        addressLines.add(String.format(context.getString(StringResources.checkout_operation_hours),
                alraRaAddress.getOpeningHours()));
      else
        addressLines.add(String.format(context.getString(StringResources.checkout_operation_hours),
                alraRaAddress.getOperationHours()));
    }

    return addressLines;
  }

  /**
   * Helper to return addressLine for my address display
   *
   * @param address - address values
   * @return address lines list
   */
  public static List<String> getDisplayAddressLines(UserAddress address, String countryName,
                                                    String dialCode){
    // Always returns six entries: name, phone, line one, line two, line three and the country
    // line. Unlike the checkout method, it adds no empty entry and no AlraRaAddress lines.
    List<String> addressLines = new ArrayList<>();
    // Name
    addressLines.add(User.combineStrings(address.getFirstName(), address.getLastName()));

    // Mobile phone
    String mobileNo = address.getMobilePhone() != null ? address.getMobilePhone() :
            address.getHomePhone() != null ? address.getHomePhone() : "";

    // A null postal code becomes "", which makes the AU containment test below always pass.
    String postalCode = address.getPostalCode() != null ? address.getPostalCode() : "";

    // The country line starts as "<country> <postal>". HK clears it, and AU may cut it back to the
    // bare country.
    String country= String.format(Locale.US,"%s %s",
            address.getCountry(), postalCode);

    String addressLineOne = "";
    String addressLineTwo = "";
    String addressLineThree = "";

    // The resolved key must be non-null. The dialCode argument is used untrimmed and must also be
    // non-null for the phone step below.
    String countryCode = SessionPrefs.resolveCountryCode(address.getCountry(), countryName);

    switch (countryCode.toLowerCase(Locale.US)){
      case "th":
        if (address.getSelfCollectionStationId() > 0 ||
                address.getSelfCollectionStationName() != null) {
          String address1 = "";

          if (address.getAddress1() != null &&
                  address.getAddress1().toLowerCase(Locale.US).contains("bts")){
            address1 = "%s";
          }
          else
            address1 = "BTS %s";

          addressLineOne = String.format(Locale.US,address1, address.getAddress1());
          addressLineThree = "";
        }
        else {
          addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
          addressLineTwo = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
        }
        break;
      case "hk":
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
        // HK puts the country at the end of line two, as in "Block A, HK", and clears the country
        // line.
        addressLineTwo = String.format(Locale.US,"%s, %s", address.getAddress2(), address.getCountry());
        country = "";
        addressLineThree = "";
        break;
      case "ph":
        addressLineOne =  address.getAddress1() != null ? address.getAddress1() : "";
        addressLineTwo = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
        break;
      case "id":
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
        addressLineTwo = String.format(Locale.US,"%s, %s, %s",address.getAddress2(),
                address.getCity(), address.getState());
        break;
      case "au":
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";

          // This is the same rule as the AU branch of getCheckoutAddressLines. Line two shows only
          // the part of city and state that line one lacks, nothing if line one has both, and
          // "city, state" if it has neither. It stays empty when either value is null.
          if (address.getCity() != null && address.getState() != null){
            if (addressLineOne.toLowerCase(Locale.US).contains(address.getCity().toLowerCase(Locale.US)) ||
                    addressLineOne.toLowerCase(Locale.US).contains(address.getState().toLowerCase(Locale.US))){
              if (!addressLineOne.toLowerCase(Locale.US).contains(address.getCity().toLowerCase(Locale.US)))
                addressLineTwo = address.getCity() != null ? address.getCity() : "";
              else if (!addressLineOne.toLowerCase(Locale.US).contains(address.getState().toLowerCase(Locale.US)))
                if (address.getState() != null) addressLineTwo = address.getState();
            } else {
              addressLineTwo = String.format(Locale.US,"%s, %s", address.getCity(), address.getState());
            }

          }

          // If line one already contains the postal code, the country line drops it. With a null
          // or empty postal code this test always passes, because every string contains "", so the
          // line is just the country.
          if (addressLineOne.contains(postalCode))
            country = address.getCountry() != null ? address.getCountry() : "";
          break;
      case "my":
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
        // MY drops the city when it is null, empty, "-" or "not applicable", in any case, leaving
        // only the state.
        addressLineTwo = address.getCity() != null &&
                !address.getCity().isEmpty() &&
                !address.getCity().equalsIgnoreCase("-") &&
                !address.getCity().equalsIgnoreCase("not applicable") ?
                String.format(Locale.US,"%s, %s", address.getCity(), address.getState()) :
                String.format(Locale.US,"%s", address.getState());
        break;
      case "nz":
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
        // NZ falls back to the city alone, which may be null, when the state is null, "-" or "not
        // applicable".
        addressLineTwo = address.getState() != null && !address.getState().equalsIgnoreCase("-") &&
                !address.getState().equalsIgnoreCase("not applicable") ?
                String.format(Locale.US,"%s, %s", address.getCity(), address.getState()) : address.getCity();
        break;
      default:
        addressLineOne = address.getAddress1() != null ? address.getAddress1() : "";
        addressLineTwo =  address.getAddress2() != null ? address.getAddress2() : "";

        // BTS Station
        if (address.getSelfCollectionStationId() > 0 && address.getAddress3() != null){
          addressLineThree = address.getAddress3();
        }
        break;
    }

    // The prepend rule matches checkout but uses the caller's dialCode as given, so dialCode "+65"
    // and mobile "91234567" give "+6591234567".
    addressLines.add(mobileNo.contains(dialCode) || mobileNo.isEmpty() ? mobileNo :
            dialCode + mobileNo);

    addressLines.add(addressLineOne);
    addressLines.add(addressLineTwo);
    addressLines.add(addressLineThree);
    addressLines.add(country);

    return addressLines;
  }

  /**
   * Getters delegate to realmGet$ methods instead of reading fields, so a subclass that overrides
   * those methods, such as a RealmObjectProxy, intercepts every read.
   */
  public String getAddress1() {
    return realmGet$address1();
  }
  public String getAddress2() {
    return realmGet$address2();
  }
  public String getAddress3() {
    return realmGet$address3();
  }
  public String getCity() {
    return realmGet$city();
  }
  public String getCountry() {
    return realmGet$country();
  }
  public String getCreatedAt() {
    return realmGet$createdAt();
  }
  public String getEmail() {
    return realmGet$email();
  }
  public long getExtRefId() {
    return realmGet$extRefId();
  }
  public String getFirstName() {
    return realmGet$firstName();
  }
  public String getHomePhone() {
    return realmGet$homePhone();
  }
  public String getId() {
    return realmGet$id();
  }
  public String getLastName() {
    return realmGet$lastName();
  }
  public String getLastUsedAt() {
    return realmGet$lastUsedAt();
  }
  public String getMobilePhone() {
    return realmGet$mobilePhone();
  }
  public String getPostalCode() {
    return realmGet$postalCode();
  }
  public int getSelfCollectionStationId() {
    return realmGet$selfCollectionStationId();
  }
  public String getSelfCollectionStationName() {
    return realmGet$selfCollectionStationName();
  }
  public String getShippingInstruction() {
    return realmGet$shippingInstruction();
  }
  public String getState() {
    return realmGet$state();
  }
  public String getTenant() {
    return realmGet$tenant();
  }
  public String getTitle() {
    return realmGet$title();
  }
  public String getType() {
    return realmGet$type();
  }
  public String getUpdatedAt() {
    return realmGet$updatedAt();
  }
  public long getUserId() {
    return realmGet$userId();
  }
  /**
   * Setters likewise write only through realmSet$ methods, so an overriding subclass intercepts
   * every write.
   */
  public void setAddress1(String address1) {
    realmSet$address1(address1);
  }
  public void setAddress2(String address2) {
    realmSet$address2(address2);
  }
  public void setAddress3(String address3) {
    realmSet$address3(address3);
  }
  public void setCity(String city) {
    realmSet$city(city);
  }
  public void setCountry(String country) {
    realmSet$country(country);
  }
  public void setCreatedAt(String createdAt) {
    realmSet$createdAt(createdAt);
  }
  public void setEmail(String email) {
    realmSet$email(email);
  }
  public void setExtRefId(long extRefId) {
    realmSet$extRefId(extRefId);
  }
  public void setFirstName(String firstName) {
    realmSet$firstName(firstName);
  }
  public void setHomePhone(String homePhone) {
    realmSet$homePhone(homePhone);
  }
  public void setId(String id) {
    realmSet$id(id);
  }
  public void setLastName(String lastName) {
    realmSet$lastName(lastName);
  }
  public void setLastUsedAt(String lastUsedAt) {
    realmSet$lastUsedAt(lastUsedAt);
  }
  public void setMobilePhone(String mobilePhone) {
    realmSet$mobilePhone(mobilePhone);
  }
  public void setPostalCode(String postalCode) {
    realmSet$postalCode(postalCode);
  }
  public void setSelfCollectionStationId(int selfCollectionStationId) {
    realmSet$selfCollectionStationId(selfCollectionStationId);
  }
  public void setSelfCollectionStationName(String selfCollectionStationName) {
    realmSet$selfCollectionStationName(selfCollectionStationName);
  }
  public void setShippingInstruction(String shippingInstruction) {
    realmSet$shippingInstruction(shippingInstruction);
  }
  public void setState(String state) {
    realmSet$state(state);
  }
  public void setTenant(String tenant) {
    realmSet$tenant(tenant);
  }
  public void setTitle(String title) {
    realmSet$title(title);
  }
  public void setType(String type) {
    realmSet$type(type);
  }
  public void setUpdatedAt(String updatedAt) {
    realmSet$updatedAt(updatedAt);
  }
  public void setUserId(long userId) {
    realmSet$userId(userId);
  }
  /**
   * When the instance is a RealmObjectProxy, the constructor injects its object context straight
   * away. Plain instances skip this and simply hold their field values.
   */
  public UserAddress() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }
  /**
   * The realmGet$/realmSet$ methods are the only code in this class that touches the backing
   * fields directly.
   */
  public void realmSet$shippingInstruction(String shippingInstruction) {
    this.shippingInstruction = shippingInstruction;
  }
  public void realmSet$title(String title) {
    this.title = title;
  }
  public String realmGet$type() {
    return type;
  }
  public String realmGet$city() {
    return city;
  }
  public String realmGet$shippingInstruction() {
    return shippingInstruction;
  }
  public void realmSet$postalCode(String postalCode) {
    this.postalCode = postalCode;
  }
  public String realmGet$address2() {
    return address2;
  }
  public void realmSet$lastName(String lastName) {
    this.lastName = lastName;
  }
  public void realmSet$createdAt(String createdAt) {
    this.createdAt = createdAt;
  }
  public void realmSet$type(String type) {
    this.type = type;
  }
  public String realmGet$updatedAt() {
    return updatedAt;
  }
  public long realmGet$extRefId() {
    return extRefId;
  }
  public String realmGet$email() {
    return email;
  }
  public String realmGet$postalCode() {
    return postalCode;
  }
  public int realmGet$selfCollectionStationId() {
    return selfCollectionStationId;
  }
  public void realmSet$city(String city) {
    this.city = city;
  }
  public String realmGet$address3() {
    return address3;
  }
  public void realmSet$selfCollectionStationName(String selfCollectionStationName) {
    this.selfCollectionStationName = selfCollectionStationName;
  }
  public String realmGet$country() {
    return country;
  }
  public String realmGet$id() {
    return id;
  }
  public void realmSet$id(String id) {
    this.id = id;
  }
  public String realmGet$mobilePhone() {
    return mobilePhone;
  }
  public String realmGet$title() {
    return title;
  }
  public void realmSet$email(String email) {
    this.email = email;
  }
  public void realmSet$country(String country) {
    this.country = country;
  }
  public void realmSet$state(String state) {
    this.state = state;
  }
  public void realmSet$homePhone(String homePhone) {
    this.homePhone = homePhone;
  }
  public String realmGet$state() {
    return state;
  }
  public String realmGet$selfCollectionStationName() {
    return selfCollectionStationName;
  }
  public void realmSet$firstName(String firstName) {
    this.firstName = firstName;
  }
  public String realmGet$lastUsedAt() {
    return lastUsedAt;
  }
  public String realmGet$firstName() {
    return firstName;
  }
  public void realmSet$address1(String address1) {
    this.address1 = address1;
  }
  public void realmSet$extRefId(long extRefId) {
    this.extRefId = extRefId;
  }
  public String realmGet$lastName() {
    return lastName;
  }
  public String realmGet$tenant() {
    return tenant;
  }
  public void realmSet$tenant(String tenant) {
    this.tenant = tenant;
  }
  public void realmSet$updatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }
  public void realmSet$selfCollectionStationId(int selfCollectionStationId) {
    this.selfCollectionStationId = selfCollectionStationId;
  }
  public void realmSet$mobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }
  public void realmSet$address3(String address3) {
    this.address3 = address3;
  }
  public String realmGet$homePhone() {
    return homePhone;
  }
  public String realmGet$createdAt() {
    return createdAt;
  }
  public void realmSet$lastUsedAt(String lastUsedAt) {
    this.lastUsedAt = lastUsedAt;
  }
  public void realmSet$userId(long userId) {
    this.userId = userId;
  }
  public long realmGet$userId() {
    return userId;
  }
  public String realmGet$address1() {
    return address1;
  }
  public void realmSet$address2(String address2) {
    this.address2 = address2;
  }
}
