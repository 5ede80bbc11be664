/*
 * Request body for a social sign-in, which Gson writes as {"social": {...}}. The nested SocialGson
 * holds the provider name, its token and a merge flag. The no-argument constructors let Gson
 * create either class when reading JSON.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.SerializedName;

public class SocialLoginGson {

    @SerializedName("social")
    private SocialGson social;

    public SocialLoginGson() {
    }

    public SocialLoginGson(SocialGson social) {
        this.social = social;
    }

    public static class SocialGson {

        @SerializedName("provider")
        private String provider;
        @SerializedName("provider_token")
        private String token;
        private boolean merge;

        public SocialGson() {
        }

        public String getProvider() {
            return provider;
        }

        public String getToken() {
            return token;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public SocialGson(String provider, String token, boolean merge) {
            this.provider = provider;
            this.token = token;
            this.merge = merge;
        }
    }
}
