/*
 * Request body for registering through a social provider, written by Gson as {"social": {...},
 * "user": {...}}. SocialGson carries the provider and token, and SocialUserGson carries the
 * profile, phone and agreement ids. OptInRequest turns booleans into the 1/0 integers the payload
 * uses. Callers build the pieces first and hand them to the two-argument constructor.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocialRegisterGson {

    @SerializedName("social")
    public SocialGson social;

    public SocialUserGson user;

    public SocialRegisterGson() {
    }

    public SocialRegisterGson(SocialGson social, SocialUserGson user) {
        this.social = social;
        this.user = user;
    }

    /**
     * Differs from SocialLoginGson.SocialGson: this one sends the token under "token" rather than
     * "provider_token" and has no merge flag, so the two cannot stand in for each other.
     */
    public static class SocialGson {

        @SerializedName("provider")
        public String provider;
        @SerializedName("token")
        public String token;

        public SocialGson() {
        }

        public SocialGson(String provider, String token) {
            this.provider = provider;
            this.token = token;
        }
    }

    public static class SocialUserGson {

        @SerializedName("mobile_phone")
        private String mobilePhone;

        @SerializedName("country_calling_code")
        private String countryCallingCode;

        @SerializedName("opt_ins")
        private OptInRequest optIn;

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        @Expose
        @SerializedName("service_agreement_ids")
        private ArrayList<String> serviceAgreementIds;

        public SocialUserGson() {

        }

        public SocialUserGson(String mobilePhone,
                              String countryCallingCode,
                              OptInRequest optIn,
                              ArrayList<String> serviceAgreementIds) {
            // Delegates with null first and last names. Unless Gson is configured with
            // serializeNulls, those two keys are then left out of the written JSON.
            this(null, null, mobilePhone, countryCallingCode, optIn, serviceAgreementIds);
        }

        public SocialUserGson(String firstName,
                              String lastName,
                              String mobilePhone,
                              String countryCallingCode,
                              OptInRequest optIn,
                              ArrayList<String> serviceAgreementIds) {
            this.mobilePhone = mobilePhone;
            this.countryCallingCode = countryCallingCode;
            this.optIn = optIn;
            this.firstName = firstName;
            this.lastName = lastName;
            this.serviceAgreementIds = serviceAgreementIds;
        }
    }

    public static class OptInRequest {
        int mobile;
        int email;

        /**
         * Maps true to 1 and false to 0. The email field keeps the int default 0, so
         * OptInRequest(true) sends mobile 1 and email 0.
         */
        public OptInRequest(boolean mobile) {
            this.mobile = mobile ? 1 : 0;
        }

        public OptInRequest(boolean mobile, boolean email) {
            this(mobile);
            this.email = email ? 1 : 0;
        }
    }
}
