/*
 * Models one quiz answer node that Gson fills from JSON, with an optional id, question and title
 * text and a nested list of child answers, and copies the whole tree into a Parcel and back.
 * writeToParcel recurses into each child and createFromParcel mirrors it, so a nested tree is
 * rebuilt in the same depth-first order it was written.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuizAnswer (

		@Expose
		@SerializedName("id")
		var id: Int? = null,
		@Expose
		@SerializedName("question")
		var question: String? = "",
		@Expose
		@SerializedName("title")
		var title: String? = "",
		@Expose
		@SerializedName("children")
		var children: ArrayList<QuizAnswer?>? = null): Parcelable {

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
		// These strings need no flag because Parcel.writeString accepts null and readString
		// returns it.
		out.writeString(question)
		out.writeString(title)
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children!!.size)
            for (item in children!!) {
                // Each child gets its own 1/0 marker, so null entries in the list come back as
                // nulls at the same positions.
                if (item != null) {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                } else {
                    out.writeInt(0)
                }
            }
        }
	}

	companion object CREATOR : Parcelable.Creator<QuizAnswer> {
		override fun createFromParcel(parcel: Parcel): QuizAnswer {
			// The first int is the presence flag, and the id is read only when that flag is
			// nonzero; the same pattern then repeats for the children list.
			val id: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
			val question: String? = parcel.readString()
			val title: String? = parcel.readString()
			val children: java.util.ArrayList<QuizAnswer?>? = if (parcel.readInt() == 0) null else java.util.ArrayList<QuizAnswer?>().apply {
				val size = parcel.readInt()
				for (i in 0..(size) - 1) {
					if (parcel.readInt() != 0) {
						add(QuizAnswer.createFromParcel(parcel))
					} else {
						add(null)
					}
				}
			}
			return QuizAnswer(id, question, title, children)
		}

		override fun newArray(size: Int) = arrayOfNulls<QuizAnswer>(size)
	}
}
