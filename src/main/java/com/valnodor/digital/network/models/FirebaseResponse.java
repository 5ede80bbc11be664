/*
 * Decodes an async-update resource carrying a description, a Firebase id, a sync-required flag and
 * a Firebase custom token. Unlike its sibling models, it parcels through writeValue and readValue,
 * which tag each value with its type. The CREATOR builds each instance by filling the fields of a
 * no-argument object rather than through a Parcel constructor.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("async-update")
public class FirebaseResponse extends BaseModel implements Parcelable {

    @JsonProperty("description")
    private String description;

    @JsonProperty("firebase-id")
    private String firebaseId;

    @JsonProperty("sync-required")
    private boolean syncRequired;

    /**
     * Mapped from firebase-custom-token and carried through the Parcel as the last value.
     */
    @JsonProperty("firebase-custom-token")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("firebase-id")
    public String getFirebaseId() {
        return firebaseId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("firebase-id")
    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    @JsonProperty("sync-required")
    public void setSyncRequired(boolean syncRequired) {
        this.syncRequired = syncRequired;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.description);
        dest.writeValue(this.firebaseId);
        // The primitive boolean is boxed to Boolean here, so the matching read below receives a
        // non-null Boolean it can unbox.
        dest.writeValue(this.syncRequired);
        dest.writeValue(this.authToken);
    }

    public static final Creator<FirebaseResponse> CREATOR = new Creator<FirebaseResponse>() {

        public FirebaseResponse createFromParcel(Parcel in) {
            FirebaseResponse asyncUpdate = new FirebaseResponse();
            asyncUpdate.description = ((String) in.readValue(String.class.getClassLoader()));
            asyncUpdate.firebaseId = ((String) in.readValue(String.class.getClassLoader()));
            // Unboxing this cast relies on the writer having stored a Boolean in this slot. The
            // reads must keep the write order of description, id, flag, then token.
            asyncUpdate.syncRequired = ((Boolean) in.readValue(boolean.class.getClassLoader()));
            asyncUpdate.authToken = ((String) in.readValue(String.class.getClassLoader()));
            return asyncUpdate;
        }

        public FirebaseResponse[] newArray(int size) {
            return new FirebaseResponse[size];
        }

    };
}
