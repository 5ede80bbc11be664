/* Stand-in for the Facebook Login SDK (sign-in services are not rebuilt): the access token that
 * the stand-in sign-in screen hands back. See com.facebook.login.LoginManager. */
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
