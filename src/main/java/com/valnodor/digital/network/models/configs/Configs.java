package com.valnodor.digital.network.models.configs;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The global config reply, read by Gson: its data object holds the settings per country.
 */
public class Configs {

    @SerializedName("data")
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
