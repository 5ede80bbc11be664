/* Stand-in for the Facebook Login SDK (sign-in services are not rebuilt): the access token that
 * the stand-in sign-in screen hands back. See com.facebook.login.LoginManager. It and the other
 * com.facebook stand-ins (CallbackManager, FacebookCallback, FacebookException,
 * FacebookAuthorizationException) take the place of facebook-core's classes of the same names,
 * which need an initialized Facebook SDK, which the app never starts. */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
