/*
 * Request body that nests an email and a card number, serialized as
 * {"membership_checker":{"email":...,"card_number":...}}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembershipCheckerGson {

    public MembershipCheckerGson(CheckMembership checkMembership) {
        this.checkMembership = checkMembership;
    }

    @Expose
    @SerializedName("membership_checker")
    public CheckMembership checkMembership;

    /**
     * Static, so it can be built without an outer instance and holds no hidden reference to one.
     */
    public static class CheckMembership {
        @Expose
        @SerializedName("email")
        public String email;

        /**
         * Kept as a String, which preserves any leading zeros in the number.
         */
        @Expose
        @SerializedName("card_number")
        public String cardNumber;

        public CheckMembership(String email, String cardNumber) {
            this.email = email;
            this.cardNumber = cardNumber;
        }
    }

}
