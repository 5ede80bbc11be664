/*
 * Groups an optional id, a list of Scent entries and a note, parsed by Gson and made Parcelable.
 * writeToParcel writes the id flag and value, then a list flag, a count and each Scent's own
 * fields, then the note. createFromParcel reads them back in that same order and hands each item
 * to Scent's creator.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScentsFinal(
		@Expose
		@SerializedName("id")
		var id: Int? = null,
		@Expose
		@SerializedName("scents")
		var scents: List<Scent>? = null,
		@Expose
		@SerializedName("note")
		var note: String? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(id!!)
		}
		if (scents == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(scents!!.size)
			for (item in scents!!) {
				// Items carry no per-entry null marker, unlike QuizAnswer children, because the
				// List<Scent> type holds no nulls.
				item.writeToParcel(out, flags)
			}
		}
		out.writeString(note)
	}

	companion object CREATOR : Parcelable.Creator<ScentsFinal> {
		override fun createFromParcel(parcel: Parcel): ScentsFinal {
			val id: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
			val scents: ArrayList<Scent>? = if (parcel.readInt() == 0) null else ArrayList<Scent>().apply {
				val size = parcel.readInt()
				for (i in 0..(size) - 1) {
					add(Scent.createFromParcel(parcel))
				}
			}
			// The note is read last because it was written after the list; reading it earlier
			// would take the list flag as string data.
			val note: String? = parcel.readString()
			return ScentsFinal(id, scents, note)
		}

		override fun newArray(size: Int) = arrayOfNulls<ScentsFinal>(size)
	}
}
