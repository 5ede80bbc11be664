/*
 * Holds an account profile parsed from JSON by Gson, with every field optional, and flattens it
 * into a Parcel so it can be rebuilt elsewhere. writeToParcel emits the id first, as a
 * flag-prefixed int, and then eight strings in declaration order. createFromParcel consumes the
 * stream in exactly that order, relying on Kotlin evaluating constructor arguments left to right.
 * Adding, removing or reordering a field needs the same change on both sides, or later strings
 * shift into the wrong properties.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class User(
        @Expose
        @SerializedName("id")
        var id: Int? = null,

        @Expose
        @SerializedName("email")
        var email: String? = null,

        @Expose
        @SerializedName("first_name")
        var firstName: String? = null,

        @Expose
        @SerializedName("last_name")
        var lastName: String? = null,

        @Expose
        @SerializedName("name")
        var name: String? = null,

        @Expose
        @SerializedName("phone")
        var phone: String? = null,

        @Expose
        @SerializedName("avatar")
        var avatar: String? = null,

        @Expose
        @SerializedName("avatar_social")
        var avatarSocial: String? = null,

        @Expose
        @SerializedName("gender")
        var gender: String? = null): Parcelable {
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // A leading 0 flag marks a missing id
            return User(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes only the 0 flag, so the reader skips its second readInt; id 42 writes 1
        // then 42.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // From here the order of the strings must mirror the readString calls in createFromParcel
        // one for one.
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(avatar)
        parcel.writeString(avatarSocial)
        parcel.writeString(gender)
    }
}
