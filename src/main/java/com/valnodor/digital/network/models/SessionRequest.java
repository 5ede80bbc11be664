/*
 * Request body with public fields: a user holding email and password, plus a merge flag.
 */
package com.valnodor.digital.network.models;

public class SessionRequest {

    public SessionUserRequest user;
    public boolean merge;

    public SessionRequest(SessionUserRequest user, boolean merge) {
        this.user = user;
        this.merge = merge;
    }

    public static class SessionUserRequest {

        public SessionUserRequest(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String email;
        public String password;
    }
}
