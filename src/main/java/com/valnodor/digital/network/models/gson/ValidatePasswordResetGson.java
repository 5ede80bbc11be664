/*
 * Builds the body {"user": {...}} for a password reset check. The outer constructor forwards its
 * five strings to a new User, whose exposed fields Gson writes under reset_password_token,
 * password, type, email and confirm_password.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePasswordResetGson {

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles. The
     * order here is type, resetToken, email, password, confirmPassword.
     */
    public ValidatePasswordResetGson(String type, String resetToken, String email, String password, String confirmPassword) {
        user = new User(type, resetToken, email,  password, confirmPassword);
    }

    public class User {
        public User(String type, String resetToken, String email, String password, String confirmPassword) {
            this.resetToken = resetToken;
            this.password = password;
            this.type = type;
            this.email = email;
            this.confirmPassword = confirmPassword;
        }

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
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("confirm_password")
        private String confirmPassword;
    }

}
