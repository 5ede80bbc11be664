/*
 * Holds one quiz result, which Gson fills from JSON through the @Expose and @SerializedName keys,
 * and carries it between Android components as a Parcelable. writeToParcel writes every property
 * in one fixed order and CREATOR.createFromParcel reads them back in that same order, so any
 * change to the property list must be made in both places. Non-String nullable values get a
 * leading int flag, 0 for null and 1 for present. Lists also write a size before their elements,
 * and nested models write and read themselves through their own writeToParcel and CREATOR.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. createFromParcel
 * passes its values by position, so the order of these parameters is part of the parcel format.
 */
data class QuizOutcome(

	@field:Expose
	@field:SerializedName("id")
	var id: Int? = null,

	@field:Expose
	@field:SerializedName("personality_choice")
	var personalityChoice: PersonalityChoice? = null,

	@field:Expose
	@field:SerializedName("user")
	var user: User? = null,

	@field:Expose
	@field:SerializedName("name")
	var name: String? = null,

	@field:Expose
	@field:SerializedName("date_of_birth")
	var dateOfBirth: String? = null,

	@field:Expose
	@field:SerializedName("order")
	var order: Double? = null,

	@field:Expose
	@field:SerializedName("meta")
	var meta: Meta? = null,

	@field:Expose
	@field:SerializedName("type")
	var type: String? = null,

	@field:Expose
	@field:SerializedName("gender")
	var gender: String? = null,

	@field:Expose
	@field:SerializedName("email")
    var email: String? = null,

	@field:Expose
	@field:SerializedName("age")
	var age: String? = null,

	@field:Expose
	@field:SerializedName("answers")
	var answers: MutableList<Int>? = null,

	@field:Expose
	@field:SerializedName("skin_tone")
	var skinTone: String? = null,

	@field:Expose
	@field:SerializedName("external_product")
	var externalProduct: String? = null,

	@field:Expose
	@field:SerializedName("product")
	var product: Product? = null,

	@field:Expose
	@field:SerializedName("is_boutique")
	var isBoutique: Boolean? = null,

	@field:Expose
	@field:SerializedName("products_day")
	var productsDay: ArrayList<ProductsDayNight>? = null,

	@field:Expose
	@field:SerializedName("products_night")
	var productsNight: ArrayList<ProductsDayNight>? = null,

	@field:Expose
	@field:SerializedName("scents_liked")
	var scentsLiked: MutableList<Int>? = null,

	@field:Expose
	@field:SerializedName("scents_disliked")
	var scentsDisliked: MutableList<Int>? = null,

	@field:Expose
	@field:SerializedName("products_final")
	var productsFinal: MutableList<ProductsFinal>? = null,

	@field:Expose
	@field:SerializedName("occasion")
	var occasion: String? = null,

	@field:Expose
	@field:SerializedName("item")
	var item: Item__? = null,

	@field:Expose
	@field:SerializedName("scents_final")
	var scentsFinal: MutableList<ScentsFinal>? = null,

	@field:Expose
	@field:SerializedName("strength")
	var strength: Int? = null,

	@field:Expose
	@field:SerializedName("family")
	var family: Int? = null,

	@field:Expose
	@field:SerializedName("mixes")
	var mixes: MutableList<Int>? = null) : Parcelable {

	// Returning 0 declares that the parcel holds no special objects such as file descriptors.
	override fun describeContents() = 0

	// Writes must stay in the same sequence as the arguments in createFromParcel, because a Parcel
	// has no field names and a misplaced write shifts every read after it.
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The null check just above makes the !! hold here. For example, id = 5 writes 1 then
			// 5, and a null id writes only 0.
			out.writeInt(id!!)
		}
		if (personalityChoice == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The nested object appends its own fields right after the flag, and
			// PersonalityChoice.CREATOR reads them at that point.
			personalityChoice?.writeToParcel(out, flags)
		}
		if (user == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			user?.writeToParcel(out, flags)
		}
		// Strings take no flag because writeString accepts null and readString returns it again.
		out.writeString(name)
		out.writeString(dateOfBirth)
		if (order == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// order uses writeDouble, so the reader must use readDouble and not readInt.
			out.writeDouble(order!!)
		}
		if (meta == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			meta?.writeToParcel(out, flags)
		}
		out.writeString(type)
		out.writeString(gender)
		out.writeString(email)
		out.writeString(age)
		if (answers == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A list is written as flag, size, then elements. For example, answers = [3, 7] writes
			// 1, 2, 3, 7, while an empty list writes 1, 0, so empty and null stay distinct.
			out.writeInt(answers!!.size)
			for (v in answers!!) {
				out.writeInt(v)
			}
		}
		out.writeString(skinTone)
		out.writeString(externalProduct)
		if (product == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			product?.writeToParcel(out, flags)
		}
		if (isBoutique == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A Boolean becomes two ints: true writes 1, 1, false writes 1, 0, and null writes 0.
			out.writeInt(if (isBoutique!!) 1 else 0)
		}
		if (productsDay == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(productsDay!!.size)
			for (v in productsDay!!) {
				// Each element writes itself in sequence, and the reader rebuilds exactly size
				// elements with ProductsDayNight.CREATOR.
				v.writeToParcel(out, flags)
			}
		}
		if (productsNight == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(productsNight!!.size)
			for (v in productsNight!!) {
				v.writeToParcel(out, flags)
			}
		}
		if (scentsLiked == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(scentsLiked!!.size)
			for (v in scentsLiked!!) {
				out.writeInt(v)
			}
		}
		if (scentsDisliked == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(scentsDisliked!!.size)
			for (v in scentsDisliked!!) {
				out.writeInt(v)
			}
		}
		if (productsFinal == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(productsFinal!!.size)
			for (v in productsFinal!!) {
				v.writeToParcel(out, flags)
			}
		}
		out.writeString(occasion)
		if (item == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Item__ is written with its own writeToParcel after the presence flag.
			item?.writeToParcel(out, flags)
		}
		if (scentsFinal == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(scentsFinal!!.size)
			for (v in scentsFinal!!) {
				v.writeToParcel(out, flags)
			}
		}
		if (strength == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(strength!!)
		}
		if (family == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(family!!)
		}
		if (mixes == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(mixes!!.size)
			for (v in mixes!!) {
				out.writeInt(v)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR
			 : Parcelable.Creator<QuizOutcome>
			= object : Parcelable.Creator<QuizOutcome> {
			// Kotlin evaluates arguments left to right, so each readInt or readString here
			// consumes the next value in the order writeToParcel produced. Every flag read comes
			// before the value it guards.
			override fun createFromParcel(parcel: Parcel): QuizOutcome
					= QuizOutcome(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else PersonalityChoice.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else Meta.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else {
					// Int lists come back as ArrayList, which satisfies the MutableList property
					// types.
					val answers = ArrayList<Int>()
					repeat(parcel.readInt()) {
						answers.add(parcel.readInt())
					}
					answers
				},
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else ArrayList<ProductsDayNight>().also {
					// The size is read before the loop, so the loop knows how many elements to
					// read.
					val size = parcel.readInt()
					for (i in 0 until size) {
						it.add(ProductsDayNight.CREATOR.createFromParcel(parcel))
					}
				},
				if (parcel.readInt() == 0) null else ArrayList<ProductsDayNight>().also {
					val size = parcel.readInt()
					for (i in 0 until size) {
						it.add(ProductsDayNight.CREATOR.createFromParcel(parcel))
					}
				},
				if (parcel.readInt() == 0) null else {
					val scentsLiked = ArrayList<Int>()
					repeat(parcel.readInt()) {
						scentsLiked.add(parcel.readInt())
					}
					scentsLiked
				},
				if (parcel.readInt() == 0) null else {
					val scentsDisliked = ArrayList<Int>()
					repeat(parcel.readInt()) {
						scentsDisliked.add(parcel.readInt())
					}
					scentsDisliked
				},
				if (parcel.readInt() == 0) null else ArrayList<ProductsFinal>().also {
					val size = parcel.readInt()
					for (i in 0 until size) {
						it.add(ProductsFinal.CREATOR.createFromParcel(parcel))
					}
				},
				parcel.readString(),
				if (parcel.readInt() == 0) null else Item__.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else ArrayList<ScentsFinal>().also {
					val size = parcel.readInt()
					for (i in 0 until size) {
						it.add(ScentsFinal.CREATOR.createFromParcel(parcel))
					}
				},
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else {
					val mixes = ArrayList<Int>()
					repeat(parcel.readInt()) {
						mixes.add(parcel.readInt())
					}
					mixes
				}
			)
			// Gives the Parcelable framework a typed array whose slots all start as null.
			override fun newArray(size: Int): Array<QuizOutcome?> {
				return arrayOfNulls(size)
			}
		}
	}
}
