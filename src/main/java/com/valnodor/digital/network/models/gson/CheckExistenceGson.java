/*
 * Request body with one exposed field, so an email serializes as {"email":"..."}.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckExistenceGson {

    @Expose
    @SerializedName("email")
    public String email;

    public CheckExistenceGson(String email) {
        this.email = email;
    }
}
