/*
 * Holds a named entry with a colour and an optional score, filled by Gson from JSON and sent
 * through a Parcel between components.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Adjective(
		@Expose
		@SerializedName("name")
		var name: String? = null,
		@Expose
		@SerializedName("color")
		var color: String? = null,
		@Expose
		@SerializedName("score")
		var score: Double? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(color)
		// A null score is written as flag 0 and nothing else; otherwise flag 1 then the double, so
		// a score of 0.8 writes 1 then 0.8.
		if (score == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeDouble(score!!)
		}
	}

	companion object CREATOR : Parcelable.Creator<Adjective> {
		override fun createFromParcel(parcel: Parcel): Adjective {
			val name: String? = parcel.readString()
			val color: String? = parcel.readString()
			// Reads the flag first, matching the order of writeToParcel.
			val score: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
			return Adjective(name, color, score)
		}

		override fun newArray(size: Int) = arrayOfNulls<Adjective>(size)
	}
}
