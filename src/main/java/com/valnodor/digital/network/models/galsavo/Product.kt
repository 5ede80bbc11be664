/*
 * Holds one product from the API. Gson fills the annotated fields from the JSON keys named in
 * @SerializedName, and the class can be passed between Android components as a Parcelable.
 * writeToParcel lays the fields out in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so adding, removing or reordering a field means changing both together.
 * Nested Profile, Image and Ingredient values go through their own writeToParcel and CREATOR.
 * equals, hashCode and toString cover all eleven properties.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Product Model Class
 *
 * @param id nullable id.
 * @param name nullable name.
 * @param profile nullable profile.
 * @param description nullable description.
 * @param shortDescription nullable shortDescription.
 * @param images nullable images.
 * @param type nullable type.
 * @param family nullable family.
 * @param ingredient nullable ingredient.
 * @param valnodorUrl nullable valnodorUrl.
 * @param isAlternative nullable alternative flag.
 */
class Product(
    @field:SerializedName("id")
    @field:Expose
    var id: Int? = null,

    @field:SerializedName("name")
    @field:Expose
    var name: String? = null,

    @field:SerializedName("profile")
    @field:Expose
    var profile: Profile? = null,

    @field:SerializedName("description")
    @field:Expose
    var description: String? = null,

    @field:SerializedName("short_description")
    @field:Expose
    var shortDescription: String? = null,

    @field:SerializedName("images")
    @field:Expose
    var images: List<Image>? = null,

    @field:SerializedName("type")
    @field:Expose
    var type: String? = null,

    @field:SerializedName("family")
    @field:Expose
    var family: String? = null,

    @field:SerializedName("ingredient")
    @field:Expose
    var ingredient: Ingredient? = null,

    @field:SerializedName("valnodor")
    @field:Expose
    var valnodorUrl: String? = null,

    var isAlternative : Boolean? = false

): Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The property is copied to a local so the null check smart-casts it; id 5 is written as
        // the ints 1, 5, while a null id is written as a single 0.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        val profile = this.profile
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profile.writeToParcel(out, flags)
        }
        out.writeString(description)
        out.writeString(shortDescription)
        // A present list is written as flag 1, then its size, then each image in list order; an
        // empty list gives 1, 0 and reads back as an empty list, not null.
        val images = this.images
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(out, flags)
            }
        }
        out.writeString(type)
        out.writeString(family)
        val ingredient = this.ingredient
        if (ingredient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ingredient.writeToParcel(out, flags)
        }
        out.writeString(valnodorUrl)
        // isAlternative is the only property without @SerializedName or @Expose, and it defaults
        // to false; true is written as 1, 1, false as 1, 0 and null as a single 0.
        val isAlternative = this.isAlternative
        if (isAlternative == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAlternative) 1 else 0)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Nullable properties are compared with ==, so two nulls match; lists match when they hold
     * equal elements in the same order, and nested objects use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (profile != other.profile) return false
        if (description != other.description) return false
        if (shortDescription != other.shortDescription) return false
        if (images != other.images) return false
        if (type != other.type) return false
        if (family != other.family) return false
        if (ingredient != other.ingredient) return false
        if (valnodorUrl != other.valnodorUrl) return false
        if (isAlternative != other.isAlternative) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme over the same properties as equals, so equal products hash
     * alike; a null property contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + profile.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + family.hashCode()
        result = 31 * result + ingredient.hashCode()
        result = 31 * result + valnodorUrl.hashCode()
        result = 31 * result + isAlternative.hashCode()
        return result
    }

    override fun toString(): String {
        return "Product(id=$id, name=$name, profile=$profile, description=$description, shortDescription=$shortDescription, images=$images, type=$type, family=$family, ingredient=$ingredient, valnodorUrl=$valnodorUrl, isAlternative=$isAlternative)"
    }

    companion object {
        /**
         * Parcelable.Creator<Product>
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // The presence flag is read first and the value only when the flag is nonzero;
                // each read advances the parcel, so these statements must follow the write order
                // exactly.
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                val profile = if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel)
                val description = parcel.readString()
                val shortDescription = parcel.readString()
                val images: ArrayList<Image>?
                if (parcel.readInt() == 0) {
                    images = null
                } else {
                    // The stored size presizes the ArrayList and sets how many Image records are
                    // consumed; for the ints 1, 2, two images are read back in order.
                    val size = parcel.readInt()
                    images = ArrayList(size)
                    repeat(size) {
                        images.add(Image.CREATOR.createFromParcel(parcel))
                    }
                }
                val type = parcel.readString()
                val family = parcel.readString()
                val ingredient = if (parcel.readInt() == 0) null else Ingredient.CREATOR.createFromParcel(parcel)
                val valnodorUrl = parcel.readString()
                // The second int becomes a Boolean through != 0, so 1 gives true and 0 gives
                // false.
                val isAlternative = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return Product(id, name, profile, description, shortDescription, images, type, family,
                    ingredient, valnodorUrl, isAlternative)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

}
