/* Stand-in for the Facebook Login SDK: see AccessToken. */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
