/*
 * Builds the body {"user": {...}} with email, type, password and its confirmation. The outer
 * constructor creates the User, and Gson writes its @Expose fields under the annotated keys.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePasswordSignupGson {

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * The parameter order is email, type, password, confirmPassword, whereas
     * ValidatePasswordResetGson starts with type. All of them are Strings, so a swap still
     * compiles.
     */
    public ValidatePasswordSignupGson(String email, String type , String password, String confirmPassword) {
        user = new User(email, type, password, confirmPassword);
    }

    public class User {
        public User(String email, String type, String password, String confirmPassword) {
            this.email = email;
            this.password = password;
            this.type = type;
            this.confirmPassword = confirmPassword;
        }

        @Expose
        @SerializedName("email")
        private String email;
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
