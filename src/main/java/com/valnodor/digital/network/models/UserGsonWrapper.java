package com.valnodor.digital.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a user update: the changed user fields under "user" (plain JSON, through
 * app.network.JsonRequestBodies).
 */
public class UserGsonWrapper {
    @SerializedName("user")
    private final User user;

    public UserGsonWrapper(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
