/* Stand-in for Google Sign-In (sign-in services are not rebuilt): see auth.api.signin.GoogleSignIn. */
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    public String getScopeUri() {
        return uri;
    }
}
