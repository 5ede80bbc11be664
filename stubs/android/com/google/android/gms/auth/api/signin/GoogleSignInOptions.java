/* Stand-in for Google Sign-In (sign-in services are not rebuilt): see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignInOptions {
    /**
     * DEFAULT_SIGN_IN holds no scopes or email request here, whereas in Play services it already
     * asks for the basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, new ArrayList<>());

    final String idTokenClientId;
    final boolean email;
    final List<Scope> scopes;

    private GoogleSignInOptions(String idTokenClientId, boolean email, List<Scope> scopes) {
        this.idTokenClientId = idTokenClientId;
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {
        private String idTokenClientId;
        private boolean email;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            email = options.email;
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        /**
         * The client id is ignored here, unlike Play services, where the built options then make
         * the signed-in account carry a server auth code.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, email, scopes);
        }
    }
}
