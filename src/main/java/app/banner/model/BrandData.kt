/*
 * Pairs a brand name and slug read from JSON with hyphenated keys, and makes the pair Parcelable
 * so Banner can write each brand inline in its own parcel. The two strings are written and read in
 * the same order, name then slug, and equals and hashCode cover both.
 */
package app.banner.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandData(
    @SerializedName("brand-name")
    @Expose
    val brandName: String?,
    @SerializedName("brand-slug")
    @Expose
    val brandSlug: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.brandName)
        parcel.writeString(this.brandSlug)
    }

    override fun toString(): String {
        return "CleanBrand(brandName=${this.brandName}, brandSlug=${this.brandSlug})"
    }

    /**
     * Computes name*31 + slug, using 0 for a null value. For name "a" (hash 97) and a null slug,
     * the result is 97*31 = 3007.
     */
    override fun hashCode(): Int {
        val brandName: String? = this.brandName
        val brandName1 = (brandName?.hashCode() ?: 0) * 31
        val brandSlug = this.brandSlug
        return brandName1 + (brandSlug?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BrandData) {
            return false
        }
        if (this.brandName != other.brandName) {
            return false
        }
        if (this.brandSlug != other.brandSlug) {
            return false
        }
        return true
    }

    private class BrandCreator constructor() : Parcelable.Creator<BrandData> {
        override fun createFromParcel(parcel: Parcel): BrandData {
            // Kotlin evaluates arguments left to right, so the first string read becomes
            // brandName, matching the write order.
            return BrandData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BrandData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandData> = BrandCreator()
    }
}
