/*
 * Models a search-term navigation response with a banner, a category slug, variation identifiers
 * and a list of tabs that each hold ingredients, plus two Int selection fields that have no Gson
 * annotations. Parcelling writes the strings directly and puts an int presence flag before the
 * nullable list and the nullable ints. createFromParcel reads everything back in the same order
 * and hands each tab to Tab.CREATOR, which in turn hands each ingredient to Ingredient.CREATOR, so
 * the whole tree is written inline in one parcel.
 */
package com.valnodor.digital.network.models.searchtermnavigation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchTermNavigation(
        @Expose
        @SerializedName("dy_variation_name")
        var dyVariationName: String?,
        @Expose
        @SerializedName("dy_aero_id")
        var dyAeroId: String?,
        @Expose
        @SerializedName("banner")
        var banner: String?,
        @Expose
        @SerializedName("tabs")
        var tabs: List<Tab>?,
        @Expose
        @SerializedName("category_slug")
        var categorySlug: String?,
        var selectedTab: Int?,
        var selectedIngredient: Int?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dyVariationName)
        parcel.writeString(dyAeroId)
        parcel.writeString(banner)
        // nullable values are preceded by a presence flag
        val tabs = this.tabs
        if (tabs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the elements so the reader knows how many Tab records to
            // pull; two tabs write 1, then 2, then each tab's fields.
            parcel.writeInt(tabs.size)
            for (tab in tabs) {
                tab.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(categorySlug)
        val selectedTab = this.selectedTab
        // An Int can't be written as null, so 0 marks absence and 1 is followed by the value; a
        // selectedTab of 0 writes 1 then 0, which differs from null's single 0.
        if (selectedTab == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedTab)
        }
        val selectedIngredient = this.selectedIngredient
        if (selectedIngredient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedIngredient)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    
    companion object CREATOR : Parcelable.Creator<SearchTermNavigation> {
        override fun createFromParcel(parcel: Parcel): SearchTermNavigation {
            val dyVariationName = parcel.readString()
            val dyAeroId = parcel.readString()
            val banner = parcel.readString()
            val tabs: ArrayList<Tab>?
            if (parcel.readInt() == 0) {
                tabs = null
            } else {
                // Reads the count written after the flag, then that many tabs in order, with the
                // list presized to the count.
                val size = parcel.readInt()
                tabs = ArrayList(size)
                for (index in 0 until size) {
                    tabs.add(Tab.CREATOR.createFromParcel(parcel))
                }
            }
            val categorySlug = parcel.readString()
            // Each pair is read as flag then value, and the value is read only when the flag is
            // non-zero, so a null writes and consumes exactly one int.
            val selectedTab = if (parcel.readInt() == 0) null else parcel.readInt()
            val selectedIngredient = if (parcel.readInt() == 0) null else parcel.readInt()
            return SearchTermNavigation(dyVariationName, dyAeroId, banner, tabs, categorySlug,
                    selectedTab, selectedIngredient)
        }
        
        override fun newArray(size: Int): Array<SearchTermNavigation?> {
            return arrayOfNulls(size)
        }
    }
}
