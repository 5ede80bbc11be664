/*
 * Describes one bank account that a bank transfer can be paid into, read from the
 * "bank-transfer-destination-banks" JSON:API resource. It carries account name, bank, branch and
 * account number, plus the inherited id, across Android Parcels. writeToParcel and the Parcel
 * constructor share a fixed field order that must be kept in step.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("bank-transfer-destination-banks")
public class BankTransferDestination extends BaseModel implements Parcelable {

    /**
     * Required public static CREATOR that Android uses to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<BankTransferDestination> CREATOR = new Creator<BankTransferDestination>() {

        @Override
        public BankTransferDestination createFromParcel(Parcel source) {
            return new BankTransferDestination(source);
        }

        @Override
        public BankTransferDestination[] newArray(int size) {
            return new BankTransferDestination[size];
        }
    };

    @JsonProperty("account-name")
    private String accountName;

    /**
     * bank and branch have no JsonProperty, so their JSON attribute names are the field names
     * unchanged.
     */
    private String bank;
    
    private String branch;

    @JsonProperty("account-number")
    private String accountNumber;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBank() {
        return bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings and then the inherited id; the constructor reads them back positionally
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountName);
        dest.writeString(this.bank);
        dest.writeString(this.branch);
        dest.writeString(this.accountNumber);
        dest.writeString(this.id);
    }

    public BankTransferDestination() {
    }

    /**
     * Must read in the write order: accountName, bank, branch, accountNumber, id.
     */
    protected BankTransferDestination(Parcel in) {
        this.accountName = in.readString();
        this.bank = in.readString();
        this.branch = in.readString();
        this.accountNumber = in.readString();
        this.id = in.readString();
    }
}
