/*
 * Holds the strength, duration and accord list that Gson reads from the JSON keys of the same
 * names, and flattens them into an Android Parcel and back. Before each nullable field goes an int
 * flag, 0 for null and 1 for present, and the creator reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Profile (
		@Expose
		@SerializedName("strength")
		val strength: Double? = null,
		@Expose
		@SerializedName("duration")
		val duration: Double? = null,
		@Expose
		@SerializedName("accords")
		val accords: List<Accord>? = null): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (strength == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeDouble(strength)
		}
		if (duration == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeDouble(duration)
		}
		if (accords == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The count goes before the items so the creator knows how many Accord records to
			// read; for two accords the stream holds 1, then 2, then each accord's own fields.
			out.writeInt(accords.size)
			for (item in accords) {
				item.writeToParcel(out, flags)
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<Profile> {
		override fun createFromParcel(parcel: Parcel): Profile {
			val strength: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
			val duration: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
			val accords: ArrayList<Accord>? = if (parcel.readInt() == 0) null else ArrayList<Accord>().apply {
				val size = parcel.readInt()
				// For a size of 0 the range 0..-1 is empty, so a non-null empty list comes back as
				// an empty list, not null.
				for (i in 0..(size)-1) {
					add(Accord.createFromParcel(parcel))
				}
			}
			return Profile(strength, duration, accords)
		}
		override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
	}
}
