/*
 * Describes one navigation tab, with a section, a color, a sub color and the ingredients that Gson
 * reads from the JSON "subsection" key. Parcelling writes section and color, then a presence flag,
 * the ingredient count and each ingredient, and then subColor. createFromParcel follows the same
 * sequence, which lets SearchTermNavigation embed tabs inline in its own parcel.
 */
package com.valnodor.digital.network.models.searchtermnavigation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tab(
        @Expose
        @SerializedName("section")
        var section: String?,
        @Expose
        @SerializedName("color")
        var color: String?,
        @Expose
        @SerializedName("subsection")
        var ingredients: List<Ingredient>?,
        @Expose
        @SerializedName("sub_color")
        var subColor: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section)
        parcel.writeString(color)
        // a presence flag comes before the list
        val ingredients = this.ingredients
        if (ingredients == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size tells the reader where the ingredients end and subColor begins; three
            // ingredients write 1, 3, their fields, then subColor.
            parcel.writeInt(ingredients.size)
            for (ingredient in ingredients) {
                ingredient.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(subColor)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    companion object CREATOR : Parcelable.Creator<Tab> {
        override fun createFromParcel(parcel: Parcel): Tab {
            val section = parcel.readString()
            val color = parcel.readString()
            val ingredients: ArrayList<Ingredient>?
            if (parcel.readInt() == 0) {
                ingredients = null
            } else {
                val size = parcel.readInt()
                ingredients = ArrayList(size)
                for (index in 0 until size) {
                    ingredients.add(Ingredient.CREATOR.createFromParcel(parcel))
                }
            }
            // subColor is read only after all ingredients, matching its place at the end of
            // writeToParcel; reading it earlier would shift every later read, including those in
            // an enclosing SearchTermNavigation parcel.
            val subColor = parcel.readString()
            return Tab(section, color, ingredients, subColor)
        }
        
        override fun newArray(size: Int): Array<Tab?> {
            return arrayOfNulls(size)
        }
    }
}
