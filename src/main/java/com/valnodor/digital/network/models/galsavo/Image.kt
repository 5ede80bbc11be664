/*
 * Holds an image's url and type as read by Gson and parcels both as strings, url first.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Image(
		@Expose
		@SerializedName("url")
		var url: String? = null,
		@Expose
		@SerializedName("type")
		var type: String? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(url)
		out.writeString(type)
	}

	companion object CREATOR : Parcelable.Creator<Image> {
		override fun createFromParcel(parcel: Parcel): Image {
			// Kotlin evaluates the arguments left to right, so the first read fills url and the
			// second fills type.
			return Image(parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int) = arrayOfNulls<Image>(size)
	}
}
