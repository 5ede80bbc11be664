/*
 * Describes one ingredient choice inside a navigation tab, with name, description and slug read by
 * Gson and an isSelected flag that has no Gson annotations. Parcelling writes the three strings
 * and then the flag as an int, and createFromParcel reads them back in the same order.
 */
package com.valnodor.digital.network.models.searchtermnavigation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Ingredient(
        @Expose
        @SerializedName("name")
        var name: String?,
        @Expose
        @SerializedName("description")
        var description: String?,
        @Expose
        @SerializedName("slug")
        var slug: String ?,
        var isSelected: Boolean
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(slug)
        // Booleans travel as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    companion object CREATOR : Parcelable.Creator<Ingredient> {
        override fun createFromParcel(parcel: Parcel): Ingredient {
            // Arguments are read in the order writeToParcel wrote them, and swapping two
            // readString calls would put each string into the wrong field.
            return Ingredient(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
        }
        
        override fun newArray(size: Int): Array<Ingredient?> {
            return arrayOfNulls(size)
        }
    }
}
