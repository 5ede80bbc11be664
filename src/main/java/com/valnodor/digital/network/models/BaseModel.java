package com.valnodor.digital.network.models;

import com.github.jasminb.jsonapi.annotations.Id;
import com.google.gson.annotations.Expose;

/**
 * Base of the JSON:API resources: holds the resource id, which subclasses parcel themselves.
 */
public abstract class BaseModel {

    @Id
    @Expose
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the id as a number, or -1 when it is null, not numeric or out of int range.
     */
    public int getIntId() {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return -1;
        }
    }
}
