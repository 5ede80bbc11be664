/*
 * Holds one ingredient record that Gson decodes from JSON, and lets it pass between Android
 * components as a Parcelable. Gson fills each property from its serialized JSON key; every
 * property is nullable and defaults to null, so an absent key leaves the property null.
 * writeToParcel flattens the properties in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two must change together, or later
 * fields are read from the wrong positions.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover all seventeen constructor properties.
 */
data class Ingredient(

    @field:Expose
    @field:SerializedName("id")
    var id: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    var name: String? = null,
    @field:Expose
    @field:SerializedName("title")
    var title: String? = null,
    @field:Expose
    @field:SerializedName("description")
    var description: String? = null,
    @field:Expose
    @field:SerializedName("url")
    var url: String? = null,
    @field:Expose
    @field:SerializedName("border_color")
    var borderColor: String? = null,
    @field:Expose
    @field:SerializedName("top_banner")
    var topBanner: String? = null,
    @field:Expose
    @field:SerializedName("eco")
    var eco: String? = null,
    @field:Expose
    @field:SerializedName("bot_banner")
    var botBanner: String? = null,
    @field:Expose
    @field:SerializedName("scent_dna")
    var scentDna: String? = null,
    @field:Expose
    @field:SerializedName("scent_evolution")
    var scentEvolution: String? = null,
    @field:Expose
    @field:SerializedName("scent_strength")
    var scentStrength: String? = null,
    @field:Expose
    @field:SerializedName("mood_enhancements")
    var moodEnhancements: List<String?>? = null,
    @field:Expose
    @field:SerializedName("mind_enhancements")
    var mindEnhancements: List<String?>? = null,
    @field:Expose
    @field:SerializedName("strength")
    var strength: Int? = null,
    @field:Expose
    @field:SerializedName("scents")
    var scents: List<String?>? = null,
    @field:Expose
    @field:SerializedName("accords")
    var accords: List<String?>? = null
) : Parcelable {

    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        name = parcel.readString(),
        title = parcel.readString(),
        description = parcel.readString(),
        url = parcel.readString(),
        borderColor = parcel.readString(),
        topBanner = parcel.readString(),
        eco = parcel.readString(),
        botBanner = parcel.readString(),
        scentDna = parcel.readString(),
        scentEvolution = parcel.readString(),
        scentStrength = parcel.readString(),
        moodEnhancements = parcel.createStringArrayList(),
        mindEnhancements = parcel.createStringArrayList(),
        strength = if (parcel.readInt() == 0) null else parcel.readInt(),
        scents = parcel.createStringArrayList(),
        accords = parcel.createStringArrayList()
    )

    // The id's presence flag comes first because the constructor's first readInt decides whether a
    // second int follows. An id of 7 becomes the ints 1 then 7, and a null id becomes a single 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        if (id == null) parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(borderColor)
        parcel.writeString(topBanner)
        parcel.writeString(eco)
        parcel.writeString(botBanner)
        parcel.writeString(scentDna)
        parcel.writeString(scentEvolution)
        parcel.writeString(scentStrength)
        // writeStringList keeps a null list distinct from an empty one, and createStringArrayList
        // turns it back into null. Null entries inside a list come back as null strings.
        parcel.writeStringList(moodEnhancements)
        parcel.writeStringList(mindEnhancements)
        // strength sits after the enhancement lists and before scents, matching where the
        // constructor reads it. It uses the same flag scheme, so a strength of 3 is written as 1
        // then 3.
        strength?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        if (strength == null) parcel.writeInt(0)
        parcel.writeStringList(scents)
        parcel.writeStringList(accords)
    }

    // Zero means the parcelled contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a static CREATOR field to rebuild Parcelables, and a companion object with
    // this name provides it.
    companion object CREATOR : Parcelable.Creator<Ingredient> {
        override fun createFromParcel(parcel: Parcel): Ingredient {
            return Ingredient(parcel)
        }

        /**
         * Supplies an all-null array of the requested size, which Android uses when unparcelling
         * typed arrays.
         */
        override fun newArray(size: Int): Array<Ingredient?> {
            return arrayOfNulls(size)
        }
    }
}
