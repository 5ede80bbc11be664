/*
 * Request body pairing user details with a device token and a reCAPTCHA answer, written by Gson as
 * {"user": {...}, "device_token": {"token": ...}, "g-recaptcha-response": ...}. UserGson holds the
 * profile, credentials and consent flags. DeviceTokenRequest wraps the token string, and
 * OptInRequest holds the opt-ins as integers.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;

public class UserDeviceGson {

    public UserGson user;

    @SerializedName("device_token")
    public DeviceTokenRequest deviceToken;

    /**
     * This key matches the standard reCAPTCHA response field name, so the client's reCAPTCHA token
     * travels under it.
     */
    @SerializedName("g-recaptcha-response")
    public String gCaptchaToken;

    public UserDeviceGson(UserGson user, DeviceTokenRequest deviceToken, String gCaptchaToken) {
        this.deviceToken = deviceToken;
        this.user = user;
        this.gCaptchaToken = gCaptchaToken;
    }

    public static class UserGson {
        public String gender;

        @SerializedName("mobile_phone")
        private String mobilePhone;

        @SerializedName("country_calling_code")
        private String countryCallingCode;

        @SerializedName("terms_and_conditions")
        String terms;

        @SerializedName("card_number")
        private String crmId;

        /**
         * A boxed Boolean: it stays null after the no-argument constructor, while the full
         * constructor always sets it from a primitive.
         */
        @SerializedName("accepted_latest_privacy_policy")
        private Boolean hasAgreedPrivacy;

        @SerializedName("opt_ins")
        private OptInRequest optIn;

        public String email;

        public String password;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        public String dob;

        public UserGson() { }

        public UserGson(String email, String password, String firstName, String lastName,
                        String dob, String mobilePhone, String countryCallingCode, String terms,
                        boolean agreedPrivacy, boolean mobileOptIn, boolean emailOptIn) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.dob = dob;
            this.mobilePhone = mobilePhone;
            this.countryCallingCode = countryCallingCode;
            this.terms = terms;
            this.crmId = crmId;
            this.hasAgreedPrivacy = agreedPrivacy;
            // Converts the two booleans to 1/0 for OptInRequest. For example, mobileOptIn true and
            // emailOptIn false give mobile 1 and email 0.
            this.optIn = new OptInRequest(mobileOptIn ? 1 : 0, emailOptIn ? 1 : 0);
        }
    }

    public static class DeviceTokenRequest{
        public String token;

        public DeviceTokenRequest(String token) {
            this.token = token;
        }
    }

    /**
     * Separate from SocialRegisterGson.OptInRequest, which takes booleans. This one stores the
     * ints it is given unchanged, so a caller passing 2 sends 2.
     */
    public static class OptInRequest{
        int mobile;
        int email;

        public OptInRequest(int mobile){
            this.mobile = mobile;
        }

        public OptInRequest(int mobile, int email) {
            this(mobile);
            this.email = email;
        }
    }

}
