/*
 * Carries one validation result: a message and an error flag that can be true, false or unset,
 * read from the JSON keys "message" and "is_error". It is passed between Android components as a
 * Parcelable, with the message written and read before the flag.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Validation implements Parcelable {

  @JsonProperty("message")
  private String message;

  @JsonProperty("is_error")
  private Boolean error;

  protected Validation(Parcel in) {
    message = in.readString();
    // The flag byte means 0 for null, 1 for true and 2 for false, matching writeToParcel.
    byte tmpIsError = in.readByte();
    error = tmpIsError == 0 ? null : tmpIsError == 1;
  }

  public static final Creator<Validation> CREATOR = new Creator<Validation>() {
    @Override
    public Validation createFromParcel(Parcel in) {
      return new Validation(in);
    }

    @Override
    public Validation[] newArray(int size) {
      return new Validation[size];
    }
  };

  /**
   * An unset flag counts as no error.
   */
  public boolean isError() {
    return Boolean.TRUE.equals(error);
  }

  public String getMessage() {
    return message;
  }

  public void setError(Boolean error) {
    this.error = error;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Validation() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(message);
    parcel.writeByte((byte) (this.error == null ? 0 : this.error ? 1 : 2));
  }
}
