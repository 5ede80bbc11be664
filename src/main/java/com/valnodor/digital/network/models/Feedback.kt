/*
 * Builds the feedback request body. The outer Feedback takes every value as a plain constructor
 * parameter and wraps it in one nested MobileAppFeedback, so Gson writes the body as
 * {"mobile_app_feedback": {...}}. The outer class never passes platform, so platform always keeps
 * its default there. MobileAppFeedback is also Parcelable, and writeToParcel and createFromParcel
 * must handle its eight fields in the same order.
 */
package com.valnodor.digital.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Feedback(
        topic: String, description: String, email: String, rating: Int, deviceModel: String, appVersion: String, osVersion: String) {

    @Expose
    @SerializedName("mobile_app_feedback")
    val mobileAppFeedback: MobileAppFeedback = MobileAppFeedback(topic = topic, description = description, email = email, rating = rating, deviceModel = deviceModel, appVersion = appVersion, osVersion = osVersion)

    data class MobileAppFeedback(
            @Expose
            @SerializedName("topic")
            var topic: String,
            @Expose
            @SerializedName("description")
            var description: String,
            @Expose
            @SerializedName("email")
            var email: String = "guest@shop.example",
            @Expose
            @SerializedName("rating")
            var rating: Int,
            @Expose
            @SerializedName("platform")
            var platform: String = "mobileapp_android",
            @Expose
            @SerializedName("device_model")
            var deviceModel: String,
            @Expose
            @SerializedName("app_version")
            var appVersion: String,
            @Expose
            @SerializedName("os_version")
            var osVersion: String) : Parcelable {

        // The order is topic, description, email, rating, platform, device model, app version, OS
        // version, and createFromParcel reads them back in exactly this order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(topic)
            parcel.writeString(description)
            parcel.writeString(email)
            parcel.writeInt(rating)
            parcel.writeString(platform)
            parcel.writeString(deviceModel)
            parcel.writeString(appVersion)
            parcel.writeString(osVersion)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that Android looks
        // up to rebuild Parcelable objects.
        companion object CREATOR : Parcelable.Creator<MobileAppFeedback> {
            override fun createFromParcel(parcel: Parcel): MobileAppFeedback {
                // Arguments are positional and follow the write order. The !! calls throw if a
                // string comes back null, which cannot happen for a parcel written from these
                // non-null fields.
                return MobileAppFeedback(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MobileAppFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
