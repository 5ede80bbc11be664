/*
 * Wraps a JWS string so that Gson writes it as {"attestation":{"jws":"..."}}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttestationGson {

    @Expose
    @SerializedName("attestation")
    public TokenGson attestation;

    /**
     * Always builds the nested token, so attestation is never null right after construction.
     */
    public AttestationGson(String jws) {
        this.attestation = new TokenGson(jws);
    }

    public class TokenGson {
        @Expose
        @SerializedName("jws")
        public String jws;

        public TokenGson(String jws) {
            this.jws = jws;
        }
    }
}
