/*
 * Gson shape {"user": {...}} holding a reset token, password, type and confirmation. Nothing in
 * this file assigns the private fields, so their values arrive only through reflection, such as
 * Gson reading JSON into the class.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePasswordGson {

    @Expose
    @SerializedName("user")
    private User user;

    public class User {
        @Expose
        @SerializedName("reset_password_token")
        private String resetToken;
        @Expose
        @SerializedName("password")
        private String password;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("confirm_password")
        private String confirmPassword;
    }
}
