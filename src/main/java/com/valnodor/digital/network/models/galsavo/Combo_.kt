/*
 * Wraps one Product read by Gson from its "product" key; writeToParcel nests it with
 * writeParcelable.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One product of a quiz result combination.
 */
data class Combo_(
		@Expose
		@SerializedName("product")
		var product: Product? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeParcelable(product, flags)
	}

	companion object CREATOR : Parcelable.Creator<Combo_> {
		override fun createFromParcel(parcel: Parcel): Combo_ {
			// readParcelable needs Product's class loader to rebuild the nested product; a product
			// written as null reads back as null.
			return Combo_(parcel.readParcelable(Product::class.java.classLoader))
		}

		override fun newArray(size: Int) = arrayOfNulls<Combo_>(size)
	}
}
