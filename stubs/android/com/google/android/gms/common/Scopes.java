/* Stand-in for Google Sign-In (sign-in services are not rebuilt): see auth.api.signin.GoogleSignIn. */
package com.google.android.gms.common;

public final class Scopes {
    public static final String PROFILE = "profile";
    public static final String EMAIL = "email";

    private Scopes() {
    }
}
