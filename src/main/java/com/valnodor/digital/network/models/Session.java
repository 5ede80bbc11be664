/*
 * Holds the token and signed-in user of a JSON:API "sessions" resource read by Jackson, with the
 * user filled from the "user" relationship. Both have setters, so callers can replace them after
 * parsing.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Result of a login or sign-up: the auth token and the signed-in user. Only id and token are
 * parcelled, because the user holds this session in turn.
 */
@Type("sessions")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session extends BaseModel implements Parcelable {

    @JsonProperty("token")
    private String token;

    /**
     * Filled from the resource's relationship data rather than from its attributes.
     */
    @Relationship("user")
    private User user;

    public Session() {
    }

    /**
     * Restores only id and token, so a Session rebuilt from a Parcel has a null user until setUser
     * is called.
     */
    protected Session(Parcel in) {
        id = in.readString();
        token = in.readString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, then token.
        dest.writeString(id);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
