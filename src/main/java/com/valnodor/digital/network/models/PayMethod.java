/*
 * Models one payment method from a JSON:API "payment-methods" resource and lets it move between
 * Android components as a Parcelable. Jackson fills the fields from the resource attributes,
 * mapping hyphenated keys through the annotations and skipping attributes it does not know. The
 * private Parcel constructor and writeToParcel form a pair that must stay in step: both walk the
 * same fields in the same order. Adding, removing or reordering one field therefore means changing
 * both methods together.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("payment-methods")
public class PayMethod extends BaseModel implements Parcelable {
    /**
     * Android uses this to rebuild single instances, and arrays of them, when a PayMethod is read
     * back from a Parcel or Bundle.
     */
    public static final Creator<PayMethod> CREATOR = new Creator<PayMethod>() {
        @Override
        public PayMethod createFromParcel(Parcel in) {
            return new PayMethod(in);
        }

        @Override
        public PayMethod[] newArray(int size) {
            return new PayMethod[size];
        }
    };
    @JsonProperty("available-card-types")
    private ArrayList<String> availableCardTypes;
    @JsonProperty("brand-code")
    private String brandCode;
    @JsonProperty("details")
    private PaymentDetails details;
    @JsonProperty("localized-due-date")
    private String dueDate;
    /**
     * Fields without a JsonProperty annotation, such as enabled, error, icons, name and issuers,
     * are bound by Jackson under their plain property names through the public setters.
     */
    private boolean enabled;
    private String error;
    @JsonProperty("failure-supported")
    private boolean failureSupported;
    private String[] icons;
    private String name;
    private List<Issuer> issuers;
    @JsonProperty("instruction-url")
    private String paymentInstructionUrl;
    @JsonProperty("secondary-payment-supported")
    private boolean secondaryPaymentSupport;

    public PayMethod() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a Parcel carries no field
     * names, so one mismatch shifts every later value into the wrong field.
     */
    private PayMethod(Parcel in) {
        this.id = in.readString();
        this.brandCode = in.readString();
        this.paymentInstructionUrl = in.readString();
        this.dueDate = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.enabled = in.readByte() != 0;
        this.error = in.readString();
        this.icons = in.createStringArray();
        this.name = in.readString();
        // readList appends into an existing list rather than creating one, so the list is
        // allocated empty first and filled later, after the two boolean bytes, matching the write
        // order.
        this.issuers = new ArrayList<>();
        this.failureSupported = in.readByte() != 0;
        this.secondaryPaymentSupport = in.readByte() != 0;
        in.readList(this.issuers, Issuer.class.getClassLoader());
        this.availableCardTypes = new ArrayList<>();
        in.readList(this.availableCardTypes, ShipTier.class.getClassLoader());
        // details is read last because writeParcelable wrote it last; a null details was recorded
        // as null and reads back as null.
        this.details = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    public ArrayList<String> getAvailableCardTypes() {
        return availableCardTypes;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public PaymentDetails getDetails() {
        return details;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getError() {
        return error;
    }

    public String[] getIcons() {
        return icons;
    }

    public List<Issuer> getIssuers() {
        return issuers;
    }

    public String getName() {
        return name;
    }

    public String getPaymentInstructionUrl() {
        return paymentInstructionUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFailureSupported() {
        return failureSupported;
    }

    public boolean isSecondaryPaymentSupported() {
        return secondaryPaymentSupport;
    }

    public void setAvailableCardTypes(ArrayList<String> availableCardTypes) {
        this.availableCardTypes = availableCardTypes;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setDetails(PaymentDetails details) {
        this.details = details;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFailureSupported(boolean failureSupported) {
        this.failureSupported = failureSupported;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    public void setIssuers(List<Issuer> issuers) {
        this.issuers = issuers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentInstructionUrl(String paymentInstructionUrl) {
        this.paymentInstructionUrl = paymentInstructionUrl;
    }

    public void setSecondaryPaymentSupport(boolean secondaryPaymentSupport) {
        this.secondaryPaymentSupport = secondaryPaymentSupport;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the inherited id first and details last; the Parcel constructor above depends on this
     * exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(brandCode);
        dest.writeString(paymentInstructionUrl);
        dest.writeString(dueDate);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(error);
        // writeStringArray records a null array as such, so createStringArray returns null again
        // on the reading side.
        dest.writeStringArray(this.icons);
        dest.writeString(this.name);
        dest.writeByte(this.failureSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secondaryPaymentSupport ? (byte) 1 : (byte) 0);
        dest.writeList(this.issuers);
        dest.writeList(this.availableCardTypes);
        dest.writeParcelable(details, flags);
    }
}
