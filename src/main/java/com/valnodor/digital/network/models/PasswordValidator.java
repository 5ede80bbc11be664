/*
 * Holds two lists of Validation entries from a "password-validator" JSON:API resource, one for the
 * password and one for its confirmation. Only getters are exposed, so the fields are filled
 * through their @JsonProperty annotations during deserialization.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Unknown attributes are ignored, so only the two validation lists are bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("password-validator")
public class PasswordValidator extends BaseModel implements Parcelable {

    /**
     * Uses underscore keys, unlike the hyphenated keys of the other models; the explicit null is
     * the same as the default.
     */
    @JsonProperty("password_validations")
    private List<Validation> passwordValidations = null;

    @JsonProperty("confirm_password_validations")
    private List<Validation> confirmPasswordValidations;

    /**
     * No-argument constructor that lets the JSON converter create the object before it sets
     * fields.
     */
    public PasswordValidator() {
    }

    public List<Validation> getConfirmPasswordValidations() {
        return confirmPasswordValidations;
    }

    public List<Validation> getPasswordValidations() {
        return passwordValidations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected PasswordValidator(Parcel in) {

    }

    /**
     * Android looks up this field by name when it rebuilds a PasswordValidator from a parcel.
     */
    public static final Parcelable.Creator<PasswordValidator> CREATOR = new Parcelable.Creator<PasswordValidator>() {
        @Override
        public PasswordValidator createFromParcel(Parcel source) {
            return new PasswordValidator(source);
        }

        @Override
        public PasswordValidator[] newArray(int size) {
            return new PasswordValidator[size];
        }
    };
}
