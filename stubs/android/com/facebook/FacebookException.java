/* Stand-in for the Facebook Login SDK: see AccessToken. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
