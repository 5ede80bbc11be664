/*
 * Password reset body built only through its constructor. With no getters or setters, its three
 * values are fixed once built and serialize as "reset_password_token", "password" and
 * "password_confirmation".
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordGson {


    /**
     * Nothing here compares password with passwordConfirmation; both are sent as given.
     */
    public PasswordGson(String resetToken, String password, String passwordConfirmation) {
        this.resetToken = resetToken;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }

    @Expose
    @SerializedName("reset_password_token")
    private String resetToken;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("password_confirmation")
    private String passwordConfirmation;


}
