/*
 * Holds the two display texts of a JSON:API resource of type "details", mapped from hyphenated
 * keys by Jackson, which skips unknown properties. The object can also be sent through a Parcel.
 */
package com.valnodor.digital.network.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Type

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("details")
data class PaymentDetails(
    @JsonProperty("selection-text")
    var selectionText: String? = null,
    @JsonProperty("selected-text")
    var selectedText: String? = null
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(selectionText)
    parcel.writeString(selectedText)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PaymentDetails> {
    override fun createFromParcel(parcel: Parcel): PaymentDetails {
      // readString may return null, which fits the nullable fields, so a missing text comes back
      // as null. The reads follow the write order: selection text first, then selected text.
      return PaymentDetails(
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<PaymentDetails?> {
      return arrayOfNulls(size)
    }
  }

}
