/*
 * Holds a named group of items and combos with a profile and a URL. Gson maps it from JSON, and it
 * is passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: id, name, items, combo, profile, url. The items list
 * has no null entries, but the combo list may hold null elements, so each combo entry carries its
 * own presence flag in the parcel.
 */
package com.valnodor.digital.network.models.galsavo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Day/night products Model Class
 *
 * @param id nullable id.
 * @param name nullable name.
 * @param items nullable items.
 * @param combo nullable combo.
 * @param profile nullable profile.
 * @param url nullable url.
 *
 */
class ProductsDayNight(
    @field:SerializedName("id")
    @field:Expose
    var id: Int? = null,

    @field:SerializedName("name")
    @field:Expose
    var name: String? = null,

    @field:SerializedName("items")
    @field:Expose
    var items: List<Item>? = null,

    @field:SerializedName("combo")
    @field:Expose
    var combo: List<Combo_?>? = null,

    @field:SerializedName("profile")
    @field:Expose
    var profile: Profile? = null,

    @field:SerializedName("url")
    @field:Expose
    var url: String? = null

): Parcelable {

    // Each nullable value (including combo elements) is preceded by a presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable scalars and objects use a leading int flag: 0 for null, or 1 followed by the
        // value.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        val items = this.items
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(out, flags)
            }
        }
        // Each element gets its own flag, so combo [a, null] is written as 1, 2, then 1 and a's
        // fields, then a lone 0; the element count includes the null entries.
        val combo = this.combo
        if (combo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(combo.size)
            for (comboItem in combo) {
                if (comboItem == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                comboItem.writeToParcel(out, flags)
            }
        }
        val profile = this.profile
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profile.writeToParcel(out, flags)
        }
        out.writeString(url)
    }

    override fun describeContents() = 0

    /**
     * Lists are compared element by element in order, and a null combo entry matches only another
     * null at the same position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductsDayNight) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (items != other.items) return false
        if (combo != other.combo) return false
        if (profile != other.profile) return false
        if (url != other.url) return false
        return true
    }

    /**
     * Combines the same six properties as equals with the 31 multiplier; null properties add 0,
     * which keeps the hashes of equal objects equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + combo.hashCode()
        result = 31 * result + profile.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductsDayNight(id=$id, name=$name, items=$items, combo=$combo, profile=$profile, url=$url)"
    }



    companion object {
        /**
         * Parcelable.Creator<ProductsDayNight>
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsDayNight> = object : Parcelable.Creator<ProductsDayNight> {
            // Reads in the exact write order. A parcel written by ProductsFinal cannot be read
            // here, because its combo entries have no per-element flags.
            override fun createFromParcel(parcel: Parcel): ProductsDayNight {
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                val items: ArrayList<Item>?
                if (parcel.readInt() == 0) {
                    items = null
                } else {
                    val size = parcel.readInt()
                    items = ArrayList(size)
                    repeat(size) {
                        items.add(Item.CREATOR.createFromParcel(parcel))
                    }
                }
                val combo: ArrayList<Combo_?>?
                if (parcel.readInt() == 0) {
                    combo = null
                } else {
                    val size = parcel.readInt()
                    combo = ArrayList(size)
                    repeat(size) {
                        // Every element reads its own flag before deciding whether to call
                        // Combo_.CREATOR, so nulls are restored at their original positions and
                        // the list keeps its written size.
                        combo.add(if (parcel.readInt() == 0) null else Combo_.CREATOR.createFromParcel(parcel))
                    }
                }
                // Profile's flag and url are the last values written, so they must be the last
                // values read; reading them in another order would misread the data.
                val profile = if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel)
                val url = parcel.readString()
                return ProductsDayNight(id, name, items, combo, profile, url)
            }

            override fun newArray(size: Int): Array<ProductsDayNight?> {
                return arrayOfNulls(size)
            }
        }
    }

}
